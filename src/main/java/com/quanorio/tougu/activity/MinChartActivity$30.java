/*
 * Routes taps from the chart's bottom bar and more popup. Buy and sell open TradeActivity with a
 * TRADE_TYPE bundle of code, market without "cn." and TYPE_ID. A logged-out user is sent to
 * NewLoginActivity instead, with the trade target attached. The more button adds the stock or
 * opens the popup depending on isMyStockFlag.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.tougu.R;

import unnamed.UserManager;

class MinChartActivity$30 implements View.OnClickListener {
	private final MinChartActivity activity;

	MinChartActivity$30(MinChartActivity minChartActivity) {
		activity = minChartActivity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.minchart_tv_buy:
			Intent intent = new Intent(activity, TradeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("stockCode", activity.m_strStockCode);
			bundle.putString("market",
					activity.m_strStockMarket.replace("cn.", ""));
			// TYPE_ID is 1 for buy here and 2 for sell below.
			bundle.putInt("TYPE_ID", 1);
			intent.putExtra("TRADE_TYPE",
					bundle);
			// 未登录时先进入登录页，登录后再打开交易页
			if (!UserManager.getInstance().isLogin()) {
				// The same intent is retargeted, so the TRADE_TYPE bundle travels with it to the
				// login screen along with TradeActivity's class name.
				intent.setClass(activity,
						NewLoginActivity.class);
				intent.putExtra("TRADE_TYPE1",
						1);

				intent.putExtra(
						"BUNDLE_PARAM_TARGET_ACTIVITY",
						TradeActivity.class.getName());
			}

			activity.startActivity(intent);
			break;

		case R.id.minchart_tv_sell:
			intent = new Intent(activity, TradeActivity.class);
			bundle = new Bundle();
			bundle.putString("stockCode", activity.m_strStockCode);
			bundle.putString("market",
					activity.m_strStockMarket.replace("cn.", ""));
			bundle.putInt("TYPE_ID", 2);
			intent.putExtra("TRADE_TYPE",
					bundle);
			if (!UserManager.getInstance().isLogin()) {
				intent.setClass(activity,
						NewLoginActivity.class);
				intent.putExtra("TRADE_TYPE1",
						1);

				intent.putExtra(
						"BUNDLE_PARAM_TARGET_ACTIVITY",
						TradeActivity.class.getName());
			}

			activity.startActivity(intent);
			break;

		case R.id.minchart_tv_alarm:
			// The popup is closed before opening the alarm screen.
			activity.morePopwin.dismiss();
			activity.goToAlarm();

			break;
		case R.id.minchart_tv_more:
			// A stock not in the watchlist is added directly; otherwise the popup opens at the
			// bottom right, offset by the button's height.
			if (!activity.isMyStockFlag) {
				activity.addToMystock();
			} else {
				activity.morePopwin.showAtLocation(arg0, Gravity.BOTTOM
						| Gravity.RIGHT, 0, arg0.getHeight());
			}
			break;
		case R.id.VStocksSelf:
			activity.morePopwin.dismiss();
			activity.addToMystock();
			break;
		default:
			break;
		}

	}

}
