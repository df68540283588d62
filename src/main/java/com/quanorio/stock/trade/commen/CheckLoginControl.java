package com.quanorio.stock.trade.commen;

import android.content.Intent;

import com.quanorio.stock.trade.TradePasswordConfirmActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The broker login some brokers (Ping An) keep on their own counter: whether an account needs it,
 * the URL that asks whether it is logged in, and the trade password page that logs it in.
 */
public class CheckLoginControl {

	public static final String PAZQ = "PAZQ";

	public static boolean needCheckLogin(String brokerId) {
		return PAZQ.equals(brokerId);
	}

	public static String getCheckLoginUrl(String brokerId) {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("brokerId", brokerId);
		return HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/account/checkLogin", params);
	}

	/**
	 * Opens the trade password page for the broker; the intent's extras go with it, and its
	 * BUNDLE_PARAM_TARGET_ACTIVITY is started again once the password is accepted.
	 */
	public void checkAccountLogin(String brokerId, Intent intent) {
		JRJAppApplication app = JRJAppApplication.getInstance();
		Intent confirm = new Intent(intent);
		confirm.setClass(app, TradePasswordConfirmActivity.class);
		confirm.putExtra("brokerId", brokerId);
		confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(confirm);
	}
}
