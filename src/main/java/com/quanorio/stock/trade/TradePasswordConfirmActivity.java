/*
 * Reads the trade password and refuses to send an empty one. Otherwise it POSTs the password as
 * JSON with the logged-in user's ids. On retcode 0 it runs onLogin. Any other retcode, or a
 * network failure, shows the message as a toast and leaves the screen open to try again. onLogin
 * relaunches the target by copying the incoming intent, so the target keeps every extra it was
 * sent with except the target key itself.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the current broker account in on the broker's counter with its trade password
 * (/sapi/v2/account/login). Once accepted, the account may be viewed, the open trade screens
 * refresh (ACTION_PASSWORD_CONFIRM_SUCCESS) and the screen named by BUNDLE_PARAM_TARGET_ACTIVITY
 * is started again with the extras it came with.
 */
public class TradePasswordConfirmActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_password_confirm);
		((TextView) findViewById(R.id.nav_title)).setText("交易登录");
		findViewById(R.id.left_panel).setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.trade_password_input);
		findViewById(R.id.trade_password_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_panel) {
			finish();
		} else if (v.getId() == R.id.trade_password_confirm) {
			String password = passwordInput.getText().toString();
			// An empty field only shows a toast; no request is sent.
			if (StringUtils.isEmpty(password)) {
				makeToast("请输入交易密码");
				return;
			}
			login(password);
		}
	}

	private void login(String password) {
		// A logged-in user must exist before this screen opens, since its ids fill the request.
		LoginedUser user = app.getLoginUser();
		final HttpPost post = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/account/login"));
		// The body is the map serialized by JSONUtils, so the header declares JSON.
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		params.put("accountId", user.getAccountId());
		params.put("brokerId", user.getBroker());
		// The password goes in the POST body, not the URL.
		params.put("password", password);
		post.setPostData(JSONUtils.toJsonString(params));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String content) {
				BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
				// Only retcode 0 counts as success; if the body does not parse into a response,
				// nothing is shown and the screen stays open.
				if (response != null && response.getRetcode() == 0) {
					onLogin();
				} else if (response != null) {
					makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				makeToast(message);
			}

			@Override
			public void onFinish() {
			}
		});
		submitHttpRequest(post);
	}

	private void onLogin() {
		// The flag is set before the broadcast, so receivers that refresh on
		// ACTION_PASSWORD_CONFIRM_SUCCESS already see the account as viewable.
		app.getLoginUser().setPriorityAccessAccount(true);
		sendBroadcast(new Intent("ACTION_PASSWORD_CONFIRM_SUCCESS"));
		String target = getIntent().getStringExtra("BUNDLE_PARAM_TARGET_ACTIVITY");
		if (!StringUtils.isEmpty(target)) {
			// The copy keeps the original extras and flags, and setClassName swaps in the target.
			// For example, an intent from CheckLoginControl carrying brokerId and a target X
			// starts X with brokerId and without the target key.
			Intent intent = new Intent(getIntent());
			intent.setClassName(this, target);
			intent.removeExtra("BUNDLE_PARAM_TARGET_ACTIVITY");
			startActivity(intent);
		}
		// The screen closes whether or not a target was given.
		finish();
	}

	/**
	 * No extras are set, so no target is relaunched; a successful login only updates the flag,
	 * broadcasts and closes.
	 */
	public static void gotoTradePasswordConfirmNative() {
		JRJAppApplication app = JRJAppApplication.getInstance();
		Intent intent = new Intent(app, TradePasswordConfirmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
