package com.quanorio.stock.trade.tradeInterface;

/**
 * The trade tab that hosts the trade guide and account panes.
 */
public interface ITGTradeInterface {

	void exchangeFragment(int index);

	void gotoAccountFragment(int accountType, String producersNo);

	void onTradeExit();
}
