package com.quanorio.trade.base;

import android.content.Intent;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.net.reponse.HttpResponse;
import com.quanorio.stock.trade.net.request.HttpRequest;

import org.json.JSONObject;

/**
 * Looks at each gateway answer before its listener: a trade password to enter again (-101, -301)
 * is broadcast to the open trade screens, which also get the answer; a stopped service
 * (EnterTrade.CODE_SERVER_STOP) is broadcast with its message and ends the request.
 */
public class TradeResponseFilter {

	public static boolean filterResponse(HttpRequest request, HttpResponse response) {
		if (response == null || response.getStatusCode() != 200 || response.getResponseBody() == null) {
			return false;
		}
		JSONObject json;
		try {
			json = new JSONObject(new String(response.getResponseBody(), "UTF-8"));
		} catch (Exception e) {
			return false;
		}
		if (!json.has("retcode")) {
			return false;
		}
		int retcode = json.optInt("retcode");
		Intent intent = new Intent("action_hengtai_token_timeout");
		if (retcode == -101 || retcode == -301) {
			intent.putExtra(BaseActivity.REQUEST_INTERRUPT, BaseActivity.INTERRUPT_HENGTAI);
			JRJAppApplication.getInstance().sendBroadcast(intent);
			return false;
		} else if (retcode == EnterTrade.CODE_SERVER_STOP) {
			intent.putExtra(BaseActivity.REQUEST_INTERRUPT, BaseActivity.INTERRUPT_SERVER_STOP);
			intent.putExtra(BaseActivity.REQUEST_INTERRUPT_URL, json.optString("msg"));
			JRJAppApplication.getInstance().sendBroadcast(intent);
			return true;
		}
		return false;
	}
}
