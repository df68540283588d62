/*
 * Screen for binding a brokerage trading account. After the activity is created it looks up the
 * form views, registers click handlers, then fetches the list of available brokers and preselects
 * the first one into the shared broker field. Tapping bind checks the agreement box, account and
 * password, then posts a JSON bind request built from that broker. A successful bind updates the
 * app's broker and the login user's fund account and, once the dialog is confirmed, switches to
 * TradeEnterActivity. The other handled taps go back or replace the container with the trade
 * notice or account fragment.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.dialogs.BindedBrokerDialog;
import com.quanorio.stock.trade.dialogs.BindingBrokerDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.request.BrokerBindRequest;
import com.quanorio.stock.trade.service.account.response.BrokerBindResponse;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse.Broker;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定证券账户界面
 */
public class AddfunderFragment extends BaseFragment implements View.OnClickListener {

	private BindingBrokerDialog bindingBrokerDialog;

	/**
	 * Built in onActivityCreated with the user id and session id placed in the URL, so a logged-in
	 * user must exist by then.
	 */
	private HttpGet brokerListHttpGet;

	/**
	 * Recreated on every bind tap, so each submission carries the current form values and its own
	 * response handler.
	 */
	private HttpPost brokerBindHttpPost;

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private LinearLayout loFunderInfo;// 券商详情
	private TextView funderName;// 券商名称
	private TextView accountType;// 账户类型

	private EditText fundAccount; // 资金账户
	private EditText fundPasswd; // 资金密码
	private EditText comuPasswd; // 通讯密码
	private TextView bindProtocol;// 劵商协议
	private Button bindAccount;// 绑定帐号
	private TextView bindLater;// 稍后绑定
	private CheckBox agreement;// 是否同意协议

	/**
	 * Receives every broker from a successful list response; entries are appended, never removed.
	 */
	private List<Broker> brokers = new ArrayList<Broker>();
	/**
	 * Broker used for binding: the first entry of the list response, read by bindAccount for the
	 * request and again on success for app.updateBroker. It stays null until a non-empty list
	 * arrives.
	 */
	private Broker broker;

	private static final String TAG = AddfunderFragment.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		int layoutId = R.layout.trade_fragment_addfunder;
		View trade_fragment_addfunder = inflater.inflate(layoutId, container,
				false);
		return trade_fragment_addfunder;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onActivityCreated runs after onCreateView, so getView returns the inflated layout here.
		View fragmentView = getView();

		int nav_title_id = R.id.nav_title;
		navTitle = (TextView) fragmentView.findViewById(nav_title_id);
		navTitle.setText(app.getString(R.string.nav_title_addfunder));

		int nav_left_id = R.id.nav_left;
		navLeft = (TextView) fragmentView.findViewById(nav_left_id);
		// The left nav item loses its text but stays clickable and acts as back through onClick.
		navLeft.setText(null);

		int nav_right_id = R.id.nav_right;
		navRight = (TextView) fragmentView.findViewById(nav_right_id);
		navRight.setVisibility(View.GONE);

		navLeft.setOnClickListener(this);

		int lo_funder_info_id = R.id.lo_funder_info;
		loFunderInfo = (LinearLayout) fragmentView.findViewById(lo_funder_info_id);
		loFunderInfo.setOnClickListener(this);

		int funder_name_id = R.id.funder_name;
		funderName = (TextView) fragmentView.findViewById(funder_name_id);

		int account_type_id = R.id.account_type;
		accountType = (TextView) fragmentView.findViewById(account_type_id);

		int fund_account_id = R.id.fund_account;
		fundAccount = (EditText) fragmentView.findViewById(fund_account_id);

		int fund_passwd_id = R.id.fund_passwd;
		fundPasswd = (EditText) fragmentView.findViewById(fund_passwd_id);

		int comu_passwd_id = R.id.comu_passwd;
		comuPasswd = (EditText) fragmentView.findViewById(comu_passwd_id);

		int bind_protocol_id = R.id.bind_protocol;
		bindProtocol = (TextView) fragmentView.findViewById(bind_protocol_id);
		bindProtocol.setOnClickListener(this);

		int bind_account_id = R.id.bind_account;
		bindAccount = (Button) fragmentView.findViewById(bind_account_id);
		bindAccount.setOnClickListener(this);

		int bind_later_id = R.id.bind_later;
		bindLater = (TextView) fragmentView.findViewById(bind_later_id);

		// Only an explicit show_later_add of false hides the bind-later link; with no arguments or
		// a missing key it stays active, for example false gives GONE, absent gives a click
		// handler.
		Bundle bandles = getArguments();
		if (bandles != null) {
			boolean showLaterAdd= bandles.getBoolean("show_later_add", true);
			if (showLaterAdd) {
				bindLater.setOnClickListener(this);
			} else {
				bindLater.setVisibility(View.GONE);
			}
		} else {
			bindLater.setOnClickListener(this);
		}

		int agreement_id = R.id.agreement;
		agreement = (CheckBox) fragmentView.findViewById(agreement_id);

		String brokerListUrl = HttpConfig.getFormatGetUrl("/sapi/v2/account/brokerlist/available",app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
		brokerListHttpGet = new HttpGet(brokerListUrl);
		brokerListHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

		// onStart and onFinish bracket the request with a progress dialog; onSuccess and onFailure
		// handle the outcome.
		brokerListHttpGet.setHttpResponseListener(new HttpResponseHandler() {

			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				// getProcessingView can yield null, so both show and dismiss are guarded.
				tradingDialog = getProcessingView(brokerListHttpGet);
				if (tradingDialog != null) {
					tradingDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (tradingDialog != null) {
					tradingDialog.dismiss();
				}
				Logger.debug(TAG, "请求结束！");
			}

			@Override
			public void onSuccess(String statusCode) {
				// The string passed in is parsed as the JSON response body.
				BrokerlistResponse brokerlistResponse = JSONUtils.parseObject(statusCode, BrokerlistResponse.class);

				// A retcode of 0 means success; any other value shows the server's message as a
				// toast.
				int retcode = brokerlistResponse.getRetcode();
				if (retcode == 0) {
					List<Broker> brokerList = brokerlistResponse.getData().getBrokerList();
					// An empty or null list leaves broker null and the name and type labels
					// unchanged.
					if (brokerList != null && brokerList.size() > 0) {
						brokers.addAll(brokerList);

						broker = brokerList.get(0);
						String sname = broker.getSname();
						funderName.setText(sname);
						
						String accountTypeStr = "账户类型(资金账户)";
						accountType.setText(accountTypeStr);
					}
				} else if(retcode > 0) {
					String retmesg = brokerlistResponse.getMsg();
					makeToast(retmesg);
				} else if(retcode < 0) {
					String retmesg = brokerlistResponse.getMsg();
					makeToast(retmesg);
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				if (statusCode == 408) {
					makeToast(content);
				} else {
					makeToast(content);
				}
			}

		});

		// Submitted only after the listener is attached, so onStart can show the progress dialog.
		submitHttpRequest(brokerListHttpGet);
	}

	@Override
	public void onClick(View view) {
		int navLeftId = R.id.nav_left;
		int loFund = R.id.lo_funder_info;
		int bindProtocolId = R.id.bind_protocol;
		int bindAccountId = R.id.bind_account;
		int bindLaterId = R.id.bind_later;

		// Views without a matching id, or without a registered listener, fall through and do
		// nothing.
		int id = view.getId();
		if (id == navLeftId) {
			back();
		} else if (id == loFund) {
			loFunderInfo();
		} else if (id == bindProtocolId) {
			bindProtocol();
		} else if (id == bindAccountId) {
			bindAccount();
		}else if(id==bindLaterId){
			bindLater();
		}
	}

	private void loFunderInfo() {
		Logger.debug(TAG, "更改券商");
		hideSoftInput();
	}

	private void bindProtocol() {
		Logger.debug(TAG, "金融界证券交易提示书");
		hideSoftInput();

		JrjTradeRemindFragment jrjTradeRemindFragment = new JrjTradeRemindFragment();
		int containerResId = R.id.container;
		// Replaces the content of the container view with the trade notice fragment under a fixed
		// tag.
		replaceFragment(containerResId, jrjTradeRemindFragment,	"jrjTradeRemindFragment", true);
	}

	private void bindAccount() {
		Logger.debug(TAG, "绑定账户");

		// Checks run in order: agreement, account, then password. The first failure shows a toast
		// and returns before any request is built.
		boolean isChecked = agreement.isChecked();
		if (!isChecked) {
			makeToast("必须同意交易提示书才能绑定账户！");
			return;
		}

		final String accountStr = fundAccount.getText().toString();
		if (StringUtils.isEmpty(accountStr)) {
			makeToast("输入证券账号！");
			return;
		}

		String passwd = fundPasswd.getText().toString();
		if (StringUtils.isEmpty(passwd)) {
			makeToast("输入证券密码！");
			return;
		}

		// The communication password is optional and is added to the request only when non-empty.
		String conpasswd = comuPasswd.getText().toString();

		String brokerBindUrl = HttpConfig.getFormatPostUrl("/sapi/v2/account/bind");
		brokerBindHttpPost = new HttpPost(brokerBindUrl);
		brokerBindHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

		BrokerBindRequest brokerBindRequest = new BrokerBindRequest(app.getLoginUser().getUserId(),app.getLoginUser().getSessionId());
		brokerBindRequest.setAccount(accountStr);
		// The passport id comes from the static AppInfo value rather than from the login user.
		brokerBindRequest.setPassportId(AppInfo.jrjUserSSoid);

		// Without a preselected broker the method toasts and returns, so nothing is submitted.
		if (broker == null) {
			makeToast("请选择券商！");
			return;
		}
		brokerBindRequest.setAccountId(broker.getBrokerId());
		brokerBindRequest.setPassword(passwd);
		if (!StringUtils.isEmpty(conpasswd)) {
			brokerBindRequest.setConpassword(conpasswd);
		}

		// The request object is serialized to JSON and sent as the POST body.
		String json = JSONUtils.toJsonString(brokerBindRequest);
		brokerBindHttpPost.setPostData(json);

		brokerBindHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				tradingDialog = getProcessingView(brokerBindHttpPost);
				if (tradingDialog != null) {
					tradingDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (tradingDialog != null) {
					tradingDialog.dismiss();
				}
				Logger.debug(TAG, "请求结束！");
			}

			@Override
			public void onSuccess(String statusCode) {
				BrokerBindResponse decJson = JSONUtils.parseObject(statusCode, BrokerBindResponse.class);
				int retcode = decJson.getRetcode();
				String alertMessage;
				// The broker and fund account are stored before the dialog appears, so they are
				// already set when TradeEnterActivity starts on confirm.
				if (retcode == 0) {
					app.updateBroker(broker.getBrokerId());
					app.getLoginUser().setFundAccount(accountStr);
					
					alertMessage = "您的账户已经授权绑定成功！";
					BindedBrokerDialog bindedBrokerDialog = new BindedBrokerDialog(getActivity(),R.layout.trade_dialog_binded_broker,	R.style.Trade_Dialog, alertMessage);
					bindedBrokerDialog.setBindedBrokerListener(new BindedBrokerDialog.BindedBrokerListener() {
						@Override
						public void onConfirm() {
							// Reuses this activity's intent when present so its extras carry over,
							// retargets it to TradeEnterActivity, starts it, and finishes the
							// current activity.
							Intent intent = getActivity().getIntent();
							if (intent == null) {
								intent = new Intent(getActivity(), TradeEnterActivity.class);
							} else {
								intent.setClass(getActivity(), TradeEnterActivity.class);
							}
							Activity activity = getActivity();
							activity.startActivity(intent);
							activity.finish();
						}
					});
					bindedBrokerDialog.show();
					
				} else if (retcode > 0) {
					alertMessage = "您的账户绑定失败，请您稍后重新绑定！";
					BindedBrokerDialog bindedBrokerDialog = new BindedBrokerDialog(getActivity(),R.layout.trade_dialog_binded_broker,	R.style.Trade_Dialog, alertMessage);
					bindedBrokerDialog.setBindedBrokerListener(new BindedBrokerDialog.BindedBrokerListener() {
						@Override
						public void onConfirm() {
							back();
						}
					});
					bindedBrokerDialog.show();
				}else if (retcode < 0) {
					alertMessage = "您的账户绑定失败，请您稍后重新绑定！";
					BindedBrokerDialog bindedBrokerDialog = new BindedBrokerDialog(getActivity(),R.layout.trade_dialog_binded_broker,	R.style.Trade_Dialog, alertMessage);
					bindedBrokerDialog.setBindedBrokerListener(new BindedBrokerDialog.BindedBrokerListener() {
						@Override
						public void onConfirm() {
							back();
						}
					});
					bindedBrokerDialog.show();
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				// Transport failures show the returned content as a toast whatever the status
				// code.
				if (statusCode == 408) {
					makeToast(content);
				} else {
					makeToast(content);
				}
			}
		});
		submitHttpRequest(brokerBindHttpPost);
	}

	private void bindLater() {
		Logger.debug(TAG, "稍后绑定");
		
		// Skipping the binding replaces the container with the account fragment under a fixed tag.
		TradeAccountFragment tradeAccountFragment = new TradeAccountFragment();
		int containerResId = R.id.container;
		replaceFragment(containerResId, tradeAccountFragment,"tradeAccountFragment", true);
	}
}
