/*
 * Posts the caller's parameters as JSON to the broker-open gateway, adding the logged-in user's
 * id, session and passport id and account type 1. On retcode 0 it opens the returned page in the
 * trade web view. Other answers and HTTP failures show their message as a toast. getInstance keeps
 * one instance and the latest application context. OpenAccountFuncHandle is static and uses the
 * context passed to it.
 */
package com.quanorio.trade.base;

import android.content.Context;

import com.quanorio.stock.trade.WebViewActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an account at a broker: the gateway (/sapi/v2/account/broker/open/common) names the
 * broker's account-opening page, which opens in the trade web view.
 */
public class OpenAccountManager {

	public static final String BROKER_ID = "brokerId";
	public static final String INVITER_CODE = "inviterCode";

	private static OpenAccountManager instance;
	private static Context mContext;

	public static synchronized OpenAccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new OpenAccountManager();
		}
		// The application context is stored instead of the passed one, so a passed activity is not
		// held by the static field. A null context clears it.
		mContext = context == null ? null : context.getApplicationContext();
		return instance;
	}

	public static void OpenAccountFuncHandle(final Context context, Map<String, String> params) {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		// The body starts as a copy of params. The user fields put after it replace any entries
		// with the same keys.
		Map<String, Object> body = new HashMap<String, Object>(params);
		body.put("userId", user.getUserId());
		body.put("sessionId", user.getSessionId());
		body.put("passportId", AppInfo.jrjUserSSoid);
		body.put("accountType", 1);
		HttpPost post = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/open/common"));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		post.setPostData(JSONUtils.toJsonString(body));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String content) {
				BrokerOpenResponse response = JSONUtils.parseObject(content, BrokerOpenResponse.class);
				// Only retcode 0 with data opens the page. Any other parsed answer toasts its msg.
				// An answer that does not parse shows nothing.
				if (response != null && response.getRetcode() == 0 && response.getData() != null) {
					String url = response.getData().getUrl();
					String seq = response.getData().getSeq();
					// A non-blank seq becomes the whole query string; for example, page and seq
					// x=1 give page?x=1.
					WebViewActivity.start(context, "开户", StringUtils.isBlank(seq) ? url : url + "?" + seq);
				} else if (response != null) {
					JRJAppApplication.getInstance().makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				JRJAppApplication.getInstance().makeToast(message);
			}

			@Override
			public void onFinish() {
			}
		});
		// The request runs on the trade side's default client with the caller's context.
		HttpClient.getDefaultHttpClient(context).execute(post, context);
	}
}
