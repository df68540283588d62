/*
 * Handler that writes a local watch-list record when the first report of a favorite-sync result
 * carries AddDeleteFlag -1. The record uses the market-plus-code key without "cn.", the current
 * time in milliseconds and "-1" as its last two fields.
 */
package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.modular.dataRequest.JsonFavoriteBody;

import com.quanorio.tougu.stock.local.LocalStockManagePresent;

class MinChartActivityNewLand$30 extends Handler { 
	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$30 (final MinChartActivityNewLand activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// A message without a JsonFavoriteBody, or one with an empty report list, throws here and
		// is caught below.
		try {
			JsonFavoriteBody result = (JsonFavoriteBody) msg.obj;
			// AddDeleteFlag 为 -1 时写入本地记录
			if (result != null && result.retReports != null && result.retReports.get(0).getStockCode().AddDeleteFlag == -1) {
				String market = activity.m_strStockMarket.replace("cn.", "");
				LocalStockManagePresent.getDefault().insertRecord(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, market + activity.m_strStockCode, activity.m_strStockType,
						"" + System.currentTimeMillis(), "-1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
