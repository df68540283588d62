/*
 * Handler task that swaps in the trade entry screen, then shows loading and the title.
 */
package com.quanorio.tougu.fragments;

class TradeFragment$1
	implements Runnable
{

	final TradeFragment this$0;

	TradeFragment$1(TradeFragment fragment)
	{
		super();
		this$0 = fragment;
	}

	@Override
	public void run()
	{
		this$0.addFragmentTradeEnter();
		this$0.showLoading(null);
		this$0.showTitle();
	}
}
