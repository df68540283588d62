/*
 * Builder whose build creates a TradeFragment_, gives it the collected arguments bundle and
 * returns it typed as TradeFragment.
 */
package com.quanorio.tougu.fragments;

import unnamed.FragmentBuilder;

public class TradeFragment_$FragmentBuilder_
	extends FragmentBuilder<TradeFragment_$FragmentBuilder_, TradeFragment>
{

	@Override
	public TradeFragment build()
	{
		TradeFragment tradefragment = new TradeFragment_();
		tradefragment.setArguments(args);
		return tradefragment;
	}
}
