/*
 * Screen showing the logged-in user's mobile number and which of the user's bound brokers matches
 * the current broker, loaded by a GET once the views exist. It inflates its own layout without
 * calling the base onCreateView, so the base content frame and title fields stay null here.
 * onActivityCreated wires the views and then calls init, which builds the request and sends it
 * through submitHttpRequest, so onDestroyView cancels it. The safe-exit button asks for
 * confirmation, clears the user data and then leaves the screen.
 */
package com.quanorio.stock.trade.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.stock.trade.dialogs.ExitConfirmDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.MyBrokerResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.tougu.R;

import java.util.List;

public class BindedbrokerFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = BindedbrokerFragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;
	private TextView ylbAccount;
	private TextView fundAccount;
	private TextView safeExit;

	/**
	 * Kept in a field so that the waiting dialog's back key can cancel this request.
	 */
	private HttpGet myBrokerHttpGet;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_fragment_binded_broker,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// getView returns the view from onCreateView, so views can be found only from here on.
		View containerView = getView();
		navTitle = (TextView) containerView.findViewById(R.id.nav_title);
		navTitle.setText(app
				.getString(R.string.nav_title_mybroker));
		navLeft = (TextView) containerView.findViewById(R.id.nav_left);
		// Clears the left button's text; its click still calls back().
		navLeft.setText(null);
		navRight = (TextView) containerView.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);

		ylbAccount = (TextView) containerView
				.findViewById(R.id.ylb_account);
		ylbAccount.setText(app.getLoginUser().getMobileno());
		fundAccount = (TextView) containerView
				.findViewById(R.id.fund_account);

		safeExit = (TextView) containerView.findViewById(R.id.safe_exit);
		safeExit.setOnClickListener(this);

		init();

	}

	private void init() {
		// 配置请求对象
		myBrokerHttpGet = new HttpGet(
				HttpConfig.getFormatGetUrl("/sapi/v2/account/brokerlist/binded",
						app.getLoginUser().getUserId(), app.getLoginUser()
								.getSessionId()));
		myBrokerHttpGet.addRequestHeader(new HttpRequest.HttpHeader(
				"Content-Type", "application/json"));
		myBrokerHttpGet.setHttpResponseListener(new HttpResponseHandler() {

			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				// 等待
				tradingDialog = getProcessingView(myBrokerHttpGet);
				if (tradingDialog != null) {
					tradingDialog.show();
				}
			}

			@Override
			public void onSuccess(String response) {
				MyBrokerResponse myBrokerResponse = JSONUtils.parseObject(
						response, MyBrokerResponse.class);
				// Retcode 0 is success; each bound broker whose id equals the user's broker sets
				// the text, so the last match wins and no match leaves the text unchanged. Any
				// non-zero code shows the server message.
				if (myBrokerResponse.getRetcode() == 0) {
					List<MyBrokerResponse.MyBroker> brokers = myBrokerResponse
							.getData().getBindedList();
					for (MyBrokerResponse.MyBroker broker : brokers) {
						if (broker.getBrokerId().equals(
								app.getLoginUser().getBroker())) {
							fundAccount.setText("已绑定" + broker.getSname());
						}
					}

				} else if (myBrokerResponse.getRetcode() > 0) {
					makeToast(myBrokerResponse.getMsg());
				} else if (myBrokerResponse.getRetcode() < 0) {
					makeToast(myBrokerResponse.getMsg());
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// A 408 timeout and any other error are handled alike, by showing the message.
				if (errorCode == 408) {
					makeToast(msg);
				} else {
					makeToast(msg);
				}
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the dialog from onStart is always closed.
				if (tradingDialog != null) {
					tradingDialog.dismiss();
				}
				Logger.debug(TAG, "请求结束！");
			}
		});
		submitHttpRequest(myBrokerHttpGet);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.nav_left) {
			back();
		} else if (id == R.id.safe_exit) {
			exit();
		}
	}

	private void exit() {
		ExitConfirmDialog dialog = new ExitConfirmDialog(getActivity());
		dialog.setExitConfirmListener(new ExitConfirmDialog.ExitConfirmListener() {
			@Override
			public void onConfirm() {
				// 清理app中数据
				app.clearUserInfo();
				BindedbrokerFragment.this.back();
			}
		});
		dialog.show();
	}

}
