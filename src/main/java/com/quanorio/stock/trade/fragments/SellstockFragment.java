/*
 * Reuses all of BuystockFragment and changes only getTradeType, which returns 1.
 */
package com.quanorio.stock.trade.fragments;

/**
 * 卖出股票
 * */
public class SellstockFragment extends BuystockFragment {


	@Override
	protected int getTradeType() {
		return 1;
	}
	
}
