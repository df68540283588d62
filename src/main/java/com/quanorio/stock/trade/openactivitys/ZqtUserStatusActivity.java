/*
 * Base activity that fetches the user's account-opening status from the server and passes it to
 * subclasses through doChange, or signals a transport failure through doError. getUserOpenStatus
 * builds a GET from the login user's id, session and broker plus the passport id, and shows a
 * cancellable progress dialog while the request runs. It hands the caller's map back unchanged, so
 * a subclass can tell which action asked for the status.
 */
package com.quanorio.stock.trade.openactivitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.JRJOpenStatusResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

public abstract class ZqtUserStatusActivity extends BaseActivity {

	private static final String TAG = ZqtUserStatusActivity.class.getName();
	private HttpGet httpGet;
	protected JRJAppApplication jrjApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns, so a subclass reading jrjApp before this point
		// sees null.
		jrjApp = app;
	}

	/** Asks the broker's open status of the user's broker; doChange hands it on. */
	protected void initUserStatus() {
		getUserOpenStatus(new HashMap<String, Object>());
	}

	/** The brokers shown are asked for again (subclasses ask the server). */
	protected void reloadBrokers() {
	}

	/** A notice the user reads and closes (a broker under maintenance). */
	protected void showNotice(String notice) {
		showTipDialog(notice);
	}

	/** Logs a trade function the user used, as the app's log receiver takes it. */
	public void logTradeFunction(String function) {
		// sendBroadcast delivers this action to any registered receiver, with the function name
		// under the extra key trade_function_click.
		Intent intent = new Intent("com.quanorio.tougu.log.ADD");
		intent.putExtra("trade_function_click", function);
		sendBroadcast(intent);
	}

	/**
	 * map is never sent to the server; it is only captured by the response handler and given back
	 * in doChange.
	 */
	protected void getUserOpenStatus(final Map<String, Object> map) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", app.getLoginUser().getUserId());
		params.put("sessionId", app.getLoginUser().getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		// The status asked for is the one for the broker currently stored on the login user.
		params.put("brokerId", app.getLoginUser().getBroker());
		
		httpGet = new HttpGet(HttpConfig.getFormatGetUrl(
				"/sapi/v2/account/broker/getOpStaus", params));
		httpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));

		httpGet.setHttpResponseListener(new HttpResponseHandler() {

			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				tradingDialog = getProcessingView(httpGet,
						new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								boolean handled = false;
								if (keyCode == KeyEvent.KEYCODE_BACK
										&& event.getAction() == KeyEvent.ACTION_UP) {
									cancelHttpRequest(httpGet);
									tradingDialog.dismiss();
									handled = true;
								}
								return handled;
							}

						});
				tradingDialog.show();
			}

			@Override
			public void onSuccess(String responseBody) {
				JRJOpenStatusResponse response = JSONUtils.parseObject(
						responseBody, JRJOpenStatusResponse.class);
				if (response.getRetcode() == 0) {
					// doChange runs only for retcode 0; any other code shows the server message
					// and calls neither hook.
					doChange(response.getData(), map);
				} else {
					makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String responseBody) {
				if (statusCode == 408) {
					makeToast(responseBody);
				} else {
					makeToast(responseBody);
				}
				// doError follows the toast on every transport failure, but not when the server
				// answers with a nonzero retcode.
				doError();
			}

			@Override
			public void onFinish() {
				tradingDialog.dismiss();
			}
		});

		submitHttpRequest(httpGet);
	}

	protected abstract void doChange(JRJOpenStatusResponse.OpenStatus status, Map<String, Object> map);

	protected abstract void doError();

}
