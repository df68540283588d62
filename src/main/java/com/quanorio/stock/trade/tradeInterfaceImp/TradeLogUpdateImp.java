/*
 * Forwards both kinds of log to the PointLogger singleton. The request-result form turns the int
 * status code into text before passing it on, so 404 is passed as "404".
 */
package com.quanorio.stock.trade.tradeInterfaceImp;

import com.quanorio.stock.trade.tradeInterface.TradeLogUpdate;

import unnamed.PointLogger;

/**
 * Writes the trade module's logs to the app's PointLogger.
 */
public class TradeLogUpdateImp implements TradeLogUpdate {

	@Override
	public void addLog(String key, String value) {
		PointLogger.getInstance().addPointLog(key, value);
	}

	@Override
	public void addLog(String code, String url, int statusCode, String msg) {
		PointLogger.getInstance().addLog(code, url, String.valueOf(statusCode), msg);
	}
}
