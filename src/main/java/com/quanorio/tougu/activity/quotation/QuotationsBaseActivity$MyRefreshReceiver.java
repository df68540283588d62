/*
 * Receives broadcasts for the quotation screen. A connectivity change stops or restarts its timed
 * requests. A BUY_STOCK or SELL_STOCK action logs a point and opens the simulated trade screen for
 * the current stock, passing 0 for buy and 1 for sell.
 */
package com.quanorio.tougu.activity.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;

import unnamed.PointLogger;

class QuotationsBaseActivity$MyRefreshReceiver extends
		BroadcastReceiver {
	final QuotationsBaseActivity this$0;

	QuotationsBaseActivity$MyRefreshReceiver(QuotationsBaseActivity activity) {
		super();
		this$0 = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {// 网络连接状态改变action
			// The flag read here is the no-connectivity extra, so true means the network is gone
			// and the timed requests are stopped.
			boolean isConnected = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (isConnected) {// 如果没网了停止定时请求
				this$0.stopRun();
			} else {// 否则开启定时请求
				Bundle extras = intent.getExtras();
				NetworkInfo netinfo = (NetworkInfo) extras
						.get(ConnectivityManager.EXTRA_NETWORK_INFO);
				// When the flag is false, timed requests restart only if the attached network info
				// exists and reports connected; otherwise the receiver does nothing.
				if (netinfo != null && netinfo.isConnected()) {
					this$0.startRun();
				}
			}
		} else if(intent.getAction().equals("BUY_STOCK")) {//买入
			PointLogger.getInstance().addPointLog("click_kaihu_moni_in","0");
			PersonalTradeActivity.gotoPersonalTradeActivity(this$0.getContext(),
					this$0.m_strStockCode, this$0.m_strStockName, this$0.m_strStockMarket,
					this$0.m_strStockType, 0);
		} else if(intent.getAction().equals("SELL_STOCK")) {//卖出
			PointLogger.getInstance().addPointLog("click_kaihu_moni_in","0");
			PersonalTradeActivity.gotoPersonalTradeActivity(this$0.getContext(),
					this$0.m_strStockCode, this$0.m_strStockName, this$0.m_strStockMarket,
					this$0.m_strStockType, 1);
		}

	}
}
