/*
 * Handler task that hides the fragment's title and its loading view, passing true to hideLoading.
 */
package com.quanorio.tougu.fragments;

class TradeFragment$2
	implements Runnable
{

	final TradeFragment this$0;

	TradeFragment$2(TradeFragment fragment)
	{
		super();
		this$0 = fragment;
	}

	@Override
	public void run()
	{
		this$0.hideTitle();
		this$0.hideLoading(true);
	}
}
