/*
 * Dispatches clicks on several chart-screen views by view id: a watch-list add, alarm setup, buy
 * and sell trade screens, and a more button that adds the stock only while isMyStockFlag is false.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.R;

import unnamed.UserManager;

class MinChartActivityNewLand$26 implements View.OnClickListener {
	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$26(final MinChartActivityNewLand activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.VStocksSelf:
			activity.addToMystock();
			break;
		case R.id.minchart_tv_alarm:
			activity.goToAlarm();
			break;
		case R.id.minchart_tv_buy:
			Intent buyIntent = new Intent(activity, TradeActivity.class);
			Bundle buyBundle = new Bundle();
			// The trade screen gets the stock code, the market without its "cn." prefix and
			// TYPE_ID 1 for buy; the sell branch sends 2.
			buyBundle.putString("stockCode", activity.m_strStockCode);
			buyBundle.putString("market", activity.m_strStockMarket.replace("cn.", ""));
			buyBundle.putInt("TYPE_ID", 1);
			buyIntent.putExtra("TRADE_TYPE", buyBundle);
			// not logged in: go through the login screen first
			if (!UserManager.getInstance().isLogin()) {
				buyIntent.setClass(activity, NewLoginActivity.class);
				// The extras built above stay on the intent, so the login screen receives
				// TRADE_TYPE along with the target class name.
				buyIntent.putExtra("TRADE_TYPE1", 1);
				buyIntent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
			}
			activity.startActivity(buyIntent);
			break;
		case R.id.minchart_tv_more:
			// When the stock is already in the watch list, this button does nothing.
			if (!activity.isMyStockFlag) {
				activity.addToMystock();
				break;
			}
			break;
		case R.id.minchart_tv_sell:
			Intent sellIntent = new Intent(activity, TradeActivity.class);
			Bundle sellBundle = new Bundle();
			sellBundle.putString("stockCode", activity.m_strStockCode);
			sellBundle.putString("market", activity.m_strStockMarket.replace("cn.", ""));
			sellBundle.putInt("TYPE_ID", 2);
			sellIntent.putExtra("TRADE_TYPE", sellBundle);
			if (!UserManager.getInstance().isLogin()) {
				sellIntent.setClass(activity, NewLoginActivity.class);
				sellIntent.putExtra("TRADE_TYPE1", 1);
				sellIntent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeActivity.class.getName());
			}
			activity.startActivity(sellIntent);
			break;
		}
	}
}
