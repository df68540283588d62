package com.quanorio.stock.trade.tradeInterface;

import com.quanorio.trade.base.TradeStock;

/**
 * The app's stock search, as the trade module uses it.
 */
public interface TradeStockSearchInterface {

	/**
	 * The stock of the code (and name, market) as the search knows it, or null.
	 */
	TradeStock getTradeStock(String stockCode, String stockName, String market);
}
