/*
 * Handles the reply to removing the current stock from the watch list. A progress dialog spans the
 * request and a failure shows the server message as a toast. NoError and StockNotExist both remove
 * the stock locally, clear isMyStockFlag, drop its alarm for a logged-in user and show a success
 * toast; other return codes change nothing.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.widget.Toast;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.utils.PushUtils;

import unnamed.UserManager;
import unnamed.AlarmUtils;

class MinChartActivityNewLand$22 extends RequestHandlerListener<byte[]> {

	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$22(final MinChartActivityNewLand activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onEnd(Request request) {
		super.onEnd(request);
		activity.hideDialog(request);
	}

	public void onFailure(String tag, int code, String msg, Object obj) {
		super.onFailure(tag, code, msg, obj);
		activity.showToast(msg);
	}

	public void onStart(Request request) {
		super.onStart(request);
		activity.showDialog(request);
	}

	public void onSuccess(String tag, byte[] data) {
		if (data != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
				if (hqPackage.getRetCode() == HqInterface$RetCode.NoError) {
					// The local key strips "cn." from the market; market "cn.sh" with code
					// "600000" gives "sh600000".
					String market = activity.m_strStockMarket.replace("cn.", "");
					// The flag change, alarm removal and toast happen only when the local delete
					// returns true.
					if (activity.deleteMyStock(market + activity.m_strStockCode)) {
						activity.isMyStockFlag = false;
						if (UserManager.getInstance().isLogin()) {
							AlarmUtils.deleteAlarm(activity, UserManager.getInstance().getUserId(), activity.m_strStockCode, PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
					}
				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockNotExist) {
					String market = activity.m_strStockMarket.replace("cn.", "");
					if (activity.deleteMyStock(market + activity.m_strStockCode)) {
						activity.isMyStockFlag = false;
						if (UserManager.getInstance().isLogin()) {
							AlarmUtils.deleteAlarm(activity, UserManager.getInstance().getUserId(), activity.m_strStockCode, PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
