package com.quanorio.stock.trade;

import android.content.Context;

import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * Stands in for the broker's order query screen, which the first commit does not have: its only
 * caller (the trade reminders, "今日成交") gets the broker's account page, opened as the IPO
 * reminders open the broker's pages; without a broker set up nothing opens.
 */
public class TradeQueryActivity {

	/** type 1: today's fills. */
	public static void gotoDetail(Context context, int type, String title) {
		if (OrderTypeConfig.getInstance().getBrokerOrderType() != null) {
			JRJAppApplication.getInstance().gotoWebViewActivity(context, title,
					OrderTypeConfig.getInstance().getBrokerOrderType().getAccountUrl());
		}
	}
}
