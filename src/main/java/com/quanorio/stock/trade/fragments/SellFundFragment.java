/*
 * Reuses all of BuyFundFragment and changes only getTradeType, which returns 1.
 */
package com.quanorio.stock.trade.fragments;

public class SellFundFragment extends BuyFundFragment {

	@Override
	protected int getTradeType() {
		return 1;
	}
}
