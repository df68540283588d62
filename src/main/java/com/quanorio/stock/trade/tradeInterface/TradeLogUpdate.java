package com.quanorio.stock.trade.tradeInterface;

/**
 * Where the trade module writes its usage points and request results.
 */
public interface TradeLogUpdate {

	void addLog(String key, String value);

	void addLog(String code, String url, int statusCode, String msg);
}
