/*
 * Click listener for the empty-state add view that forwards each click to emptyAddClick, which
 * does nothing.
 */
package com.quanorio.tougu.fragments;

import android.view.View;

class TradeFragment_$1
	implements android.view.View.OnClickListener
{

	final TradeFragment_ this$0;

	@Override
	public void onClick(View view)
	{
		this$0.emptyAddClick();
	}

	TradeFragment_$1(TradeFragment_ fragment)
	{
		super();
		this$0 = fragment;
	}
}
