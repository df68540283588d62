/*
 * Handles favorite-sync messages posted by FavoriteCallback. If the first returned report carries
 * AddDeleteFlag -1, the current stock is inserted into the local store with the current time in
 * milliseconds and the flag "-1".
 */
package com.quanorio.tougu.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.quanorio.modular.dataRequest.JsonFavoriteBody;

import com.quanorio.tougu.stock.local.LocalStockManagePresent;

@SuppressLint("HandlerLeak")
class FavoriteHandler extends Handler {

	final MinChartActivityNew activity;

	FavoriteHandler(MinChartActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JsonFavoriteBody favoriteBodyData = (JsonFavoriteBody) msg.obj;
			if (favoriteBodyData != null) {
				if (favoriteBodyData.retReports != null) {
					// Only the first report is checked. An empty list, or an msg.obj that is not a
					// JsonFavoriteBody, throws inside the try and is printed.
					if (favoriteBodyData.retReports.get(0).getStockCode().AddDeleteFlag == -1) {
						// The key strips "cn." from the market and appends the code, e.g. "cn.xx"
						// plus "123" gives "xx123".
						String stockCodeStr = activity.m_strStockMarket.replace("cn.", "") + activity.m_strStockCode;
						LocalStockManagePresent.getDefault().insertRecord(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, stockCodeStr, activity.m_strStockType, System.currentTimeMillis() + "", "-1");
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
