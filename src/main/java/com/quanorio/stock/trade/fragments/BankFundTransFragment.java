/*
 * Runs the screen for moving money between a linked bank account and the securities fund account,
 * and for checking the bank balance. Startup loads three things: the withdrawable fund, the list
 * of linked bank accounts and, for the selected bank, the password configuration. Each network
 * callback posts its result to the handler. The handler records it in a flag and enables the
 * transfer and balance buttons only once the bank, fund and password-config flags are all true.
 * Each action first makes sure the password configuration is loaded. It then either opens a web
 * activity, opens a native child fragment or queries the balance directly, depending on the value
 * getTradeModel returns.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.HengtaiWebActivity;
import com.quanorio.stock.trade.commen.MoneyType;
import com.quanorio.stock.trade.dialogs.PasswordDialog;
import com.quanorio.stock.trade.dialogs.ProgressDialog;
import com.quanorio.stock.trade.dialogs.TransCancelConfirmDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.deposit.request.BankAmountRequest;
import com.quanorio.stock.trade.service.deposit.request.TransPwdConfigRequest;
import com.quanorio.stock.trade.service.deposit.response.BankAccountResponse;
import com.quanorio.stock.trade.service.deposit.response.BankAmount2Response;
import com.quanorio.stock.trade.service.deposit.response.BankAmountResponse;
import com.quanorio.stock.trade.service.deposit.response.FundResponse;
import com.quanorio.stock.trade.service.deposit.response.TransPwdConfigResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银证转账
 */
public class BankFundTransFragment extends SimpleWebTradeFragment
		implements View.OnClickListener {

	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String TAG = BankFundTransFragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;
	private View guideView;

	private TextView fundAsset;
	private TextView bankAsset;
	private TextView bankInfo;

	private LinearLayout loBankSelect;
	private TextView checkBalance;
	private TextView transQuery;

	private TextView bank2Fund;
	private TextView fund2Bank;

	public static final String PING_AN_ZHENG_QUAN = "PAZQ";
	/**
	 * Toast texts, shown when a password-config entry is null or when no bank account is loaded at
	 * the point the config is requested.
	 */
	public static final String PASSWORD_CONFIG_ERROR = "密码配置返回异常";
	public static final String NO_BIND_BANK = "没有托管银行!";
	
	/**
	 * These codes serve two purposes. They are the arg1 passed through requestPwdConfig, which
	 * tells the handler which action to replay once the config arrives (0 replays nothing). They
	 * are also the values matched against PwdConfig.getType() when looking up a config entry.
	 */
	public static final int PWD_CONFIG_BANK2FUND = 1;
	public static final int PWD_CONFIG_FUND2BANK = 2;
	public static final int PWD_CONFIG_CHECK_BALANCE = 3;

	/**
	 * Minus one marks a fund value that has never been loaded. checkInitData compares against a
	 * fresh BigDecimal(-1) with equals, which also checks scale, so only a scale-0 minus one
	 * counts as the sentinel.
	 */
	private BigDecimal fetchFund = new BigDecimal(-1);
	/**
	 * Last bank balance text put on screen; checkInitData shows it again while isInitBankAmount is
	 * true.
	 */
	private String bankAmount;
	/**
	 * Position in bankAccountList of the bank in use, taken from the saved preference. Every
	 * reader resets it to 0 when it falls outside the list.
	 */
	private int indexBank = 0;

	/** 标记 是否初始化 完成界面初始数据 */
	private boolean isInitFund = false;
	/**
	 * The transfer, balance and bank-select buttons are enabled only while isInitBank, isInitFund
	 * and isInitPwdConfig are all true; otherwise a waiting indicator stays up.
	 */
	private boolean isInitBank = false;
	private boolean isInitBankAmount = false;
	private boolean isInitPwdConfig = false;

	/** 银行帐号列表，显示 银行名称,币种 */
	private List<BankAccountResponse.BankAccount> bankAccountList;

	/** 密码配置列表,不同类型操作是否需要交易密码 */
	private List<TransPwdConfigResponse.PwdConfig> pwdConfigList;
	/** 最近一次查询银行余额时输入的交易密码 */
	private String pwdTrade;

	/**
	 * Handler message codes. For the STEP1 code, arg1 selects how the result is shown; for the
	 * PWD_CONFIG code, arg1 carries the action to replay.
	 */
	private static final int UPDATE_MSG_RECEIVE_OK = 0;
	private static final int UPDATE_MSG_RECEIVE_OK_BANKACCOUNT = 1;
	private static final int UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1 = 2;
	private static final int UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP2 = 3;
	private static final int UPDATE_MSG_RECEIVE_OK_PWD_CONFIG = 5;
	private static final int UPDATE_MSG_RECEIVE_ERROR = 6;
	private static final int UPDATE_MSG_RECEIVE_ERROR_BANKAMOUNT = 4;

	/** 网络请求 */
	private HttpGet fundHttpGet;
	private HttpGet bankAccountHttpGet;
	private HttpPost bankAmountHttpPost;
	private HttpPost recordHttpPost;
	private HttpPost pwdConfigHttpPost;

	private ProgressDialog progressDialog;

	/**
	 * HTTP callbacks post here instead of touching views directly, so every view and field update
	 * below runs on the thread that created this handler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null obj leaves fetchFund unchanged, but the enable check below still runs, so
			// another result arriving later can still open the screen.
			case UPDATE_MSG_RECEIVE_OK: // 获取客户资金(可取余额)
				if (msg.obj != null) {
					fetchFund = (BigDecimal) msg.obj;
					isInitFund = true;
					fundAsset.setText(String.valueOf(fetchFund));
				}

				if (isInitBank && isInitFund && isInitPwdConfig) {
					bank2Fund.setEnabled(true);
					fund2Bank.setEnabled(true);

					loBankSelect.setEnabled(true);
					checkBalance.setEnabled(true);

					BankFundTransFragment.this.closeWating();
				}

				break;
			// An empty list leaves isInitBank false, so the buttons stay disabled and no password
			// config is requested.
			case UPDATE_MSG_RECEIVE_OK_BANKACCOUNT: // 托管银行列表
				if (msg.obj != null) {
					bankAccountList = (List<BankAccountResponse.BankAccount>) msg.obj;
					if (bankAccountList.size() > 0) {
						isInitBank = true;
						// Clamps a saved index that is stale for the new list; for example, index
						// 2 with a one-bank list becomes 0.
						if (indexBank < 0 || indexBank >= bankAccountList.size()) {
							indexBank = 0;
						}

						bankInfo.setText(
								bankAccountList.get(indexBank).getBankName()
										+ " "
										+ getMoneyStrByType(bankAccountList
												.get(indexBank).getMoneyType()));	

						if (isInitBank && isInitFund && isInitPwdConfig) {
							bank2Fund.setEnabled(true);
							fund2Bank.setEnabled(true);

							loBankSelect.setEnabled(true);
							checkBalance.setEnabled(true);

							BankFundTransFragment.this.closeWating();
						}
						//避免多次初始化密码配置
						if (!isInitPwdConfig) {//初始化配置
							// Type 0 only loads the config for the selected bank; the handler
							// replays no action when it arrives.
							requestPwdConfig(0);
						} else {
							BankFundTransFragment.this.closeWating();
						}

					}
				}
				break;
			// arg1 0 shows obj as the balance string (the web activity result path). arg1 2 opens
			// the error dialog and ignores obj. Any other arg1 toasts obj as a message; for
			// example, retcode 1000006 posts arg1 1 with the server message.
			case UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1: // 银行余额
				hideProgressDialog();
				if (msg.arg1 == 0) {
					String bankAmount = (String) msg.obj;
					BankFundTransFragment.this.bankAmount = bankAmount;
					bankAsset.setText("" + bankAmount);
					isInitBankAmount = true;
				} else if (msg.arg1 == 2) {
					showErrorDialog(getString(R.string.bank_amount_tip));
				} else {
					makeToast((String) msg.obj);
				}

				break;
			// Shows the stored bankAmount string again when one exists; the posted object is only
			// checked for null.
			case UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP2: // 银行余额
				hideProgressDialog();
				if (msg.obj != null) {
					BankAmount2Response.BankAmount2 bankAmount = (BankAmount2Response.BankAmount2) msg.obj;
					if (BankFundTransFragment.this.bankAmount != null) {
						bankAsset.setText("" + BankFundTransFragment.this.bankAmount);
						isInitBankAmount = true;
					}
				}
				break;
			// Once the config is stored, the action that was waiting for it (bank2Fund, fund2Bank
			// or checkBalance) is run again. This time its pwdConfigList null check passes, so it
			// does not loop back here.
			case UPDATE_MSG_RECEIVE_OK_PWD_CONFIG: // 密码配置
				if (msg.obj != null) {
					pwdConfigList = (List<TransPwdConfigResponse.PwdConfig>) msg.obj;
					isInitPwdConfig = true;

					int pwdConfigType = msg.arg1;
					if (pwdConfigType == PWD_CONFIG_BANK2FUND) {
						bank2Fund();
					} else if (pwdConfigType == PWD_CONFIG_FUND2BANK) {
						fund2Bank();
					} else if (pwdConfigType == PWD_CONFIG_CHECK_BALANCE) {
						checkBalance();
					}

					if (isInitBank && isInitFund && isInitPwdConfig) {
						bank2Fund.setEnabled(true);
						fund2Bank.setEnabled(true);

						loBankSelect.setEnabled(true);
						checkBalance.setEnabled(true);

						BankFundTransFragment.this.closeWating();
					}
				}

				break;
			// Messages sent with sendEmptyMessage have a null obj, so only the waiting and
			// progress indicators are closed.
			case UPDATE_MSG_RECEIVE_ERROR:
				if (msg.obj != null) {
					makeToast((String) msg.obj);
				}
				hideProgressDialog();
				closeWating();
				break;
			default:
				break;
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The layout is set before the findViewById calls below, which look up views in it.
		setContent(R.layout.trade_fragment_bankfund_trans);

		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app
				.getString(R.string.nav_title_bankfund_trans));

		navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setText(null);
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);

		fundAsset = (TextView) view.findViewById(R.id.fund_asset);
		bankAsset = (TextView) view.findViewById(R.id.bank_asset);
		bankInfo = (TextView) view.findViewById(R.id.bank_info);

		guideView = view.findViewById(R.id.guide_view);
		guideView.setOnClickListener(this);

		loBankSelect = (LinearLayout) view.findViewById(R.id.lo_bank_select);
		loBankSelect.setOnClickListener(this);
		checkBalance = (TextView) view.findViewById(R.id.check_balance);
		checkBalance.setOnClickListener(this);
		transQuery = (TextView) view.findViewById(R.id.trans_query);
		transQuery.setOnClickListener(this);

		bank2Fund = (TextView) view.findViewById(R.id.bank2fund);
		bank2Fund.setOnClickListener(this);
		fund2Bank = (TextView) view.findViewById(R.id.fund2bank);
		fund2Bank.setOnClickListener(this);
		// When the trade model is 4, the bank-to-fund web page opens straight away and the hosting
		// activity finishes. checkInitData is skipped, so none of the startup requests are sent.
		if(getTradeModel(0) == 4){
			getHengTaiWebParamBase().put("demand", "BANKTRANSIN");
			
			JRJAppApplication.getInstance().gotoWebViewActivity(getActivity(), "", app.getString(R.string.rtitle_bankfund_trans), OrderTypeConfig.getInstance().getBrokerOrderType().getBankTransUrl());
			
			getActivity().finish();
		} else {
			checkInitData();
		}

		return view;
	}

	/**
	 * Shows cached values where they exist and sends a request for each piece that is not yet
	 * loaded. The buttons are disabled until the fund, bank and password-config flags are all set.
	 * resetInit calls this again after a transfer.
	 */
	private void checkInitData() {

		int index = this.getBankSelectIndex();
		// The password config is requested per bank number, so a different saved bank index throws
		// away the old config and forces a new request.
		if (indexBank != index) {

			isInitPwdConfig = false;
			pwdConfigList = null;
		}
		indexBank = index;
		// 加载数据
		if (!isInitFund) {
			// 查询资金
			BankFundTransFragment.this.showWaiting();
			// On the first load, fund shows "--" until the request returns. A value that is
			// already cached is shown at once and refreshed after 500 ms.
			if (fetchFund.equals(new BigDecimal(-1))) {
				fundAsset.setText("--");
				requestFund();
			} else {
				fundAsset.setText(String.valueOf(fetchFund));
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 查询资金
						requestFund();
					}
				}, 500);

			}

		} else {
			fundAsset.setText(String.valueOf(fetchFund));
		}

		// 已托管银行
		if (!isInitBank) {
			bankInfo.setText("");
			// 查询托管银行
			requestBankAccount();
		} else {
			// Clamps the index before the get below; with a null list the index becomes 0 and the
			// else branch clears the bank text.
			if (indexBank < 0 || bankAccountList == null || indexBank >= bankAccountList.size()) {
				indexBank = 0;
			}
			if (bankAccountList != null && bankAccountList.size() > 0) {
				bankInfo.setText(
						bankAccountList.get(indexBank).getBankName()
								+ " "
								+ getMoneyStrByType(bankAccountList
										.get(indexBank).getMoneyType()));
			} else {
				bankInfo.setText("");
			}

			// 密码配置已获取时不再重复请求
			if (!isInitPwdConfig) {
				requestPwdConfig(0);
			}
		}

		// 银行余额
		if (!isInitBankAmount) {
			bankAsset.setText("--");
		} else {
			bankAsset.setText("" + bankAmount);
		}

		// Disables the actions until every needed piece has arrived; the handler enables them
		// again when the last result comes in.
		if (isInitBank && isInitFund && isInitPwdConfig) {
			bank2Fund.setEnabled(true);
			fund2Bank.setEnabled(true);

			loBankSelect.setEnabled(true);
			checkBalance.setEnabled(true);
		} else {
			bank2Fund.setEnabled(false);
			fund2Bank.setEnabled(false);

			loBankSelect.setEnabled(false);
			checkBalance.setEnabled(false);
			
			showWaiting();
		}
		
		isInitBank = true;
		isInitPwdConfig = true;
		
		// The guide overlay is hidden whenever the data is (re)checked; tapping it also hides it
		// and saves that it was seen.
		guideView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onRefresh() {
		super.onRefresh();
		//刷新时刷新资金信息
		requestFund();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_left) {
			back();

		} else if (id == R.id.lo_bank_select) {
			loBankSelect();

		} else if (id == R.id.check_balance) {
			checkBalance();

		} else if (id == R.id.trans_query) {
			transQuery();

		} else if (id == R.id.bank2fund) {
			bank2Fund();

		} else if (id == R.id.fund2bank) {
			fund2Bank();

		}else if (id == R.id.guide_view) {
			if (guideView != null) {
				guideView.setVisibility(View.GONE);
				// Stores the same preference key that checkGuidedata reads.
				saveGuideData();
			}
		}
	}

	// 1、银行选择
	private void loBankSelect() {
		Logger.debug(TAG, "选择银行");
		BankSelectFragment fragment = new BankSelectFragment();
		fragment.setData(bankAccountList);
		replaceFragment(R.id.container, fragment, "bankSelectFragment", true);
	}

	/**
	 * 不需要密码时查询银行余额
	 */
	private void checkBalanceNoPassword(BankAccountResponse.BankAccount bank) {
		HttpPost bankAmountHttpPost = new HttpPost(
				HttpConfig
						.getFormatPostUrlWithDomain("/sapi/v2/deposit/bank/amount"));
		bankAmountHttpPost
				.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
						"application/json"));
		BankAmountRequest bankInfo = new BankAmountRequest(
				app.getLoginUser().getUserId(), app.getLoginUser()
						.getSessionId());
		bankInfo.setPassportId(AppInfo.jrjUserSSoid);// SSOID
		bankInfo.setAccountId(app.getLoginUser().getAccountId() + "");// 帐号id
		bankInfo.setBankNo(bank.getBankNo());// 银行号
		bankInfo.setMoneyType(MoneyType.valueOf(bank.getMoneyType()).name());// 货币类型

		String postStr = JSONUtils.toJsonString(bankInfo);
		bankAmountHttpPost.setPostData(postStr);
		bankAmountHttpPost.setHttpResponseListener(new HttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				if (StringUtils.isEmpty(content)) {
					Logger.error(TAG, "http 结果解析错误！");
				} else {
					BankAmountResponse bankAmountResponse = JSONUtils
							.parseObject(content, BankAmountResponse.class);

					if (0 == bankAmountResponse.getRetcode()) {
						handler.obtainMessage(
								UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1, 2, -1)
								.sendToTarget();
					} else if (bankAmountResponse.getRetcode() > 0) {
						makeToast(bankAmountResponse.getMsg());
					} else if (bankAmountResponse.getRetcode() < 0) {
						makeToast(bankAmountResponse.getMsg());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error);
				} else {
					makeToast(error);
				}
			}

			@Override
			public void onFinish() {

			}

		});

		// The request goes out from the base class's submitHttpRequest; the listener set above
		// receives the response.
		submitHttpRequest(bankAmountHttpPost);
	}

	// 2、查询账户余额
	private void checkBalance() {
		
		Logger.debug(TAG, "查询余额");
		
		//判断密码配置是否已获取
		if(pwdConfigList == null){
			requestPwdConfig(PWD_CONFIG_CHECK_BALANCE);
			return;
		}
		
		//当前要查询的银行position,会影响密码类型的判断
		if(indexBank >= bankAccountList.size()){
			return;
		}
		BankAccountResponse.BankAccount bank = bankAccountList.get(indexBank);
		int model = this.getTradeModel(3);
		// In model 3, the first config entry of type 3 decides two things: its flag is passed to
		// the web page, and any of its three password requirements sends the query through the web
		// activity. A null entry met before a type-3 entry aborts the query with a toast.
		if(model == 3){
			
			int flag = -1;
			boolean needPassword = false;
			//判断是否需要密码
			if(pwdConfigList != null){
				for (TransPwdConfigResponse.PwdConfig pwd : pwdConfigList) {
					if(pwd == null){
						makeToast(PASSWORD_CONFIG_ERROR);
						return;
					}
					if(PWD_CONFIG_CHECK_BALANCE == pwd.getType()){
						flag = pwd.getFlag();
						//判断是否需要密码,包含了三种密码类型的判断
						if(pwd.isBankPasswordRequired() || pwd.isFundPasswordRequired() || pwd.isPasswordRequired()){
							needPassword = true;
						} 
						break;
					}
				}
			} 
			//跳转web
			Map<String, String> param = getHengTaiWebParamBase();
			param.put("demand", "BALANCE");
			if(flag != -1){
				param.put("flag", String.valueOf(flag));
			}
			if(needPassword){
				// This path needs a password, so the query is handed to the web activity; without
				// one, the native request runs instead.
				HengtaiWebActivity.gotoHengtaiWebBALANCE(this, getHengtaiWebUrl(), JSONUtils.toJsonString(param), bank);
			} else {
				//不需要密码，原生获取余额
				this.checkBalanceNoPassword(bank);
			}
			
		} else {
			// In the other models, a native dialog collects whichever of the three passwords the
			// type-3 config requires. If none is required, the dialog is never shown.
			final PasswordDialog dialog = new PasswordDialog(
					BankFundTransFragment.this.getActivity());
			dialog.setOnConfirmListener(new PasswordDialog.OnConfirmListener() {

				@Override
				public void onConfirm(String fundPassword, String bankPassword,
						String tradePassword) {

					// Each required password must be non-empty. The first one that is empty shows
					// a toast and returns before dismiss, so the dialog stays open for another
					// try.
					if (!isNeedBankPwd(3) || (isNeedBankPwd(3) && bankPassword.length() > 0)) {
						// 银行密码
					} else {
						makeToast("银行密码不能为空");
						return;
					}
					if (!isNeedFundPwd(3) || (isNeedFundPwd(3) && fundPassword.length() > 0)) {
						// 资金密码
					} else {
						makeToast("资金密码不能为空");
						return;
					}
					if (!isNeedTradePwd(3) || (isNeedTradePwd(3) && tradePassword.length() > 0)) {
						// 交易密码
					} else {
						makeToast("交易密码不能为空");
						return;
					}

					dialog.dismiss();
					requestBankAmount(fundPassword, bankPassword, tradePassword);
				}
			});
			
			//判断是否需要输入密码
			if(!this.isNeedBankPwd(3)){
				// Each hidden field corresponds to a password the config does not require; hidePwd
				// takes 1 for bank, 0 for fund and 2 for trade password.
				dialog.hidePwd(1);
			}
			if(!this.isNeedFundPwd(3)){
				dialog.hidePwd(0);
			}
			if(!this.isNeedTradePwd(3)){
				dialog.hidePwd(2);
			}
			
			// When no config of type 3 was found, all three checks are false and the request is
			// sent with empty passwords.
			if(this.isNeedTradePwd(3) || this.isNeedFundPwd(3) || this.isNeedBankPwd(3)){
				dialog.show();
			} else {
				//不需要密码，原生获取余额
				this.requestBankAmount("", "", "");
			}
			
		}

	}

	// 3、转账记录
	private void transQuery() {
		// Model 2 hands transfer history to doPreQuery; every other model opens the native history
		// fragment.
		Logger.debug(TAG, "转账记录");
		
		if(getTradeModel(1) == 2){
			this.doPreQuery("EXCHANGE");
		} else {
			BankFundTransHistoryFragment fragment = new BankFundTransHistoryFragment();
			replaceFragment(R.id.container, fragment,
					"bankFundTransHistoryFragment", true);
		}
	}

	// 4、银行转证券
	private void bank2Fund() {
		// Starts a bank-to-fund transfer, first loading the password config if needed. Model 2
		// calls doPreTrans(1). Models 3 and 4 open the web activity with the type-1 flag and the
		// bank name. Any other model opens the native Bank2FundFragment.
		Logger.debug(TAG, "银行转证券");
		
		//判断配置密码类型
		if(pwdConfigList == null){
			requestPwdConfig(PWD_CONFIG_BANK2FUND);
			return;
		}

		int model = getTradeModel(1);
		if (model == 2) {
			this.doPreTrans(1);
		} else if(model == 3
				|| model == 4){
			// Guard so the later bankAccountList.get cannot go out of range.
			if(indexBank >= bankAccountList.size()){
				return;
			}
			int flag = -1;
			//判断是否需要密码
			if(pwdConfigList != null){
				// Only the first entry of type 1 supplies the flag; when there is none, no flag
				// parameter is sent.
				for (TransPwdConfigResponse.PwdConfig pwd : pwdConfigList) {
					if(pwd == null){
						makeToast(PASSWORD_CONFIG_ERROR);
						return;
					}
					if(PWD_CONFIG_BANK2FUND == pwd.getType()){
						flag = pwd.getFlag();
						break;
					}
				}
			} 
			
			BankAccountResponse.BankAccount bank = bankAccountList.get(indexBank);
			Map<String, String> param = getHengTaiWebParamBase();
			param.put("demand", "BANKTRANSIN");
			if(flag != -1){
				param.put("flag", String.valueOf(flag));
			}
			param.put("bankName", bank.getBankName());
			HengtaiWebActivity.gotoHengtaiWebBANK2FUND(this, getHengtaiWebUrl(), JSONUtils.toJsonString(param), bank);
			
		} else {
			Bank2FundFragment fragment = new Bank2FundFragment();
			// The child gets the account list, the current index and this fragment.
			fragment.setInitData(bankAccountList, indexBank, this);
			replaceFragment(R.id.container, fragment, "bank2FundFragment", true);
		}
		
	}

	// 5、证券转银行
	private void fund2Bank() {
		// Mirror of bank2Fund for fund-to-bank, using type 2, demand BANKTRANSOUT and
		// doPreTrans(2). The native fragment also receives fetchFund.
		Logger.debug(TAG, "证券转银行");
		//判断配置密码类型
		
		if(pwdConfigList == null){
			requestPwdConfig(PWD_CONFIG_FUND2BANK);
			return;
		}
		
		int model = getTradeModel(1);
		if (model == 2) {
			this.doPreTrans(2);
		} else if(model == 3
				|| model == 4){
			
			//跳转web
			
			if(indexBank >= bankAccountList.size()){
				return;
			}
			int flag = -1;
			//判断是否需要密码
			if(pwdConfigList != null){
				for (TransPwdConfigResponse.PwdConfig pwd : pwdConfigList) {
					if(pwd == null){
						makeToast(PASSWORD_CONFIG_ERROR);
						return;
					}
					if(PWD_CONFIG_FUND2BANK == pwd.getType()){
						flag = pwd.getFlag();
						break;
					}
				}
			}
			
			
			BankAccountResponse.BankAccount bank = bankAccountList.get(indexBank);
			Map<String, String> param = getHengTaiWebParamBase();
			param.put("demand", "BANKTRANSOUT");
			if(flag != -1){
				param.put("flag", String.valueOf(flag));
			}
			param.put("bankName", bank.getBankName());
			HengtaiWebActivity.gotoHengtaiWebFUND2BANK(this, getHengtaiWebUrl(), JSONUtils.toJsonString(param), bank);
			
		} else {
			Fund2BankFragment fragment = new Fund2BankFragment();
			fragment.setInitData(bankAccountList, indexBank, fetchFund, this);
			replaceFragment(R.id.container, fragment, "fund2BankFragment", true);
		}
	}

	// 显示：查询银行余额未知失败
	private void showErrorDialog(String errorMessage) {
		final TransCancelConfirmDialog dialog = new TransCancelConfirmDialog(
				getActivity(), 0);
		dialog.setTitle("提示");

		if (errorMessage == null) {
			dialog.setContent(R.string.bank_amount_tip);
		} else {
			dialog.setContent(errorMessage);
		}

		dialog.setPositiveText("转账查询");
		dialog.setOnConfirmListener(new TransCancelConfirmDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				BankFundTransFragment.this.transQuery();
			}
		});
		dialog.show();
	}

	private void showProgressDialog() {
		// Both helpers reuse the base class waiting indicator, so closing one also closes any
		// waiting shown by the startup loaders.
		showWaiting("查询中");
	}

	private void hideProgressDialog() {
		closeWating();
	}

	/** 请求资金 */
	private void requestFund() {

		String url = HttpConfig.getFormatGetUrlWithDomain(
				"/sapi/v2/deposit/client/fund", app.getLoginUser().getUserId(), app
						.getLoginUser().getSessionId(), app.getLoginUser()
						.getAccountId() + "");
		fundHttpGet = new HttpGet(url);
		fundHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));
		fundHttpGet.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				if (StringUtils.isEmpty(content)) {
					Logger.error(TAG, "http 结果解析错误！");
				} else {
					FundResponse fundResponse = JSONUtils.parseObject(content,
							FundResponse.class);
					if (0 == fundResponse.getRetcode()) {
						BigDecimal fetchBalance = fundResponse.getData()
								.getFetchBalance();

						// A null fetchBalance reaches the handler as a null obj, which leaves the
						// fund unchanged.
						handler.obtainMessage(UPDATE_MSG_RECEIVE_OK,
								fetchBalance).sendToTarget();
					} else if (fundResponse.getRetcode() > 0) {
						makeToast(fundResponse.getMsg());
					} else if (fundResponse.getRetcode() < 0) {
						makeToast(fundResponse.getMsg());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error);
				} else {
					makeToast(error);
				}
			}

			@Override
			public void onFinish() {
				BankFundTransFragment.this.closeWating();
				BankFundTransFragment.this.stopRefresh();
			}

		});

		submitHttpRequest(fundHttpGet);
	}

	/** 请求托管银行列表 */
	private void requestBankAccount() {

		// Builds the bank-account query from the logged-in user's ids. A non-zero retcode toasts
		// and posts an empty error message, which closes the waiting indicator. A zero retcode
		// posts the account list.
		String url;
		Map<String, String> pMap = new HashMap<String, String>();
		pMap.put("userId", app.getLoginUser().getUserId());
		pMap.put("sessionId", app.getLoginUser().getSessionId());
		pMap.put("passportId", AppInfo.jrjUserSSoid);
		pMap.put("accountId", app.getLoginUser().getAccountId() + "");
		Logger.info("requestBankAccount", app.getLoginUser().getAccountId() + "");
		url = HttpConfig.getFormatGetUrlWithDomain(
				"/sapi/v2/banktrans/account", pMap);
		
		bankAccountHttpGet = new HttpGet(url);
		bankAccountHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));
		bankAccountHttpGet.setHttpResponseListener(new HttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				if (StringUtils.isEmpty(content)) {
					Logger.error(TAG, "http 结果解析错误！");
				} else {
					BankAccountResponse bankAccountResponse = JSONUtils
							.parseObject(content, BankAccountResponse.class);
					

					if (0 == bankAccountResponse.getRetcode()) {
						List<BankAccountResponse.BankAccount> bankAccountInfoList = bankAccountResponse
								.getData().getBankAccountInfoList();
						handler.obtainMessage(
								UPDATE_MSG_RECEIVE_OK_BANKACCOUNT,
								bankAccountInfoList).sendToTarget();
					} else if (bankAccountResponse.getRetcode() > 0) {
						makeToast(bankAccountResponse.getMsg());
						handler.sendEmptyMessage(UPDATE_MSG_RECEIVE_ERROR);
					} else if (bankAccountResponse.getRetcode() < 0) {
						makeToast(bankAccountResponse.getMsg());
						handler.sendEmptyMessage(UPDATE_MSG_RECEIVE_ERROR);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error);
				} else {
					makeToast(error);
				}
			}

			@Override
			public void onFinish() {
				hideProgressDialog();
			}
		});

		submitHttpRequest(bankAccountHttpGet);
	}

	/** 查询银行余额 */
	private void requestBankAmount(String inputFundPwd, String inputBankPwd,
			String inputPwd) {

		pwdTrade = inputPwd;
		showProgressDialog();

		BankAccountResponse.BankAccount selectedBank = bankAccountList.get(indexBank);

		bankAmountHttpPost = new HttpPost(
				HttpConfig
						.getFormatPostUrlWithDomain("/sapi/v2/deposit/bank/amount"));
		bankAmountHttpPost
				.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
						"application/json"));
		BankAmountRequest bankInfo = new BankAmountRequest(
				app.getLoginUser().getUserId(), app.getLoginUser()
						.getSessionId());
		bankInfo.setPassportId(AppInfo.jrjUserSSoid);// SSOID
		bankInfo.setAccountId(app.getLoginUser().getAccountId() + "");// 帐号id
		bankInfo.setBankNo(selectedBank.getBankNo());// 银行号
		bankInfo.setBankPassword(inputBankPwd);// 银行密码
		bankInfo.setPassword(inputPwd);// 交易密码
		bankInfo.setMoneyType(MoneyType.valueOf(selectedBank.getMoneyType())
				.name());// 货币类型
		bankInfo.setFundPassword(inputFundPwd);// 资金密码

		String postStr = JSONUtils.toJsonString(bankInfo);
		bankAmountHttpPost.setPostData(postStr);
		bankAmountHttpPost.setHttpResponseListener(new HttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				if (StringUtils.isEmpty(content)) {
					Logger.error(TAG, "http 结果解析错误！");
				} else {
					BankAmountResponse bankAmountResponse = JSONUtils
							.parseObject(content, BankAmountResponse.class);

					if (0 == bankAmountResponse.getRetcode()) {
						// Success passes the response serial number as obj, but arg1 2 makes the
						// handler open the error dialog and ignore it. No balance is shown on this
						// path.
						handler.obtainMessage(
								UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1, 2, -1,
								Long.valueOf(bankAmountResponse.getData().getSerialNo()))
								.sendToTarget();
					} else if (bankAmountResponse.getRetcode() > 0) {
						// This retcode goes through STEP1 with arg1 1, so the handler toasts the
						// server message; other positive and negative retcodes go through the
						// error message, which toasts and closes dialogs.
						if (bankAmountResponse.getRetcode() == 1000006) {
							handler.obtainMessage(
									UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1, 1,
									-1, bankAmountResponse.getMsg())
									.sendToTarget();
						} else {
							handler.obtainMessage(UPDATE_MSG_RECEIVE_ERROR,
									bankAmountResponse.getMsg()).sendToTarget();
						}

					} else if (bankAmountResponse.getRetcode() < 0) {
						handler.obtainMessage(UPDATE_MSG_RECEIVE_ERROR,
								bankAmountResponse.getMsg()).sendToTarget();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error);
				} else {
					makeToast(error);
				}
			}

			@Override
			public void onFinish() {
				// hideProgressDialog and closeWating both end up in the base class closeWating.
				hideProgressDialog();
				BankFundTransFragment.this.closeWating();
			}

		});

		submitHttpRequest(bankAmountHttpPost);
	}

	/**
	 * Fetches the password rules for the selected bank's number. The list is posted together with
	 * pwdConfigType, so the handler can replay the action that asked for it. Without accounts it
	 * toasts and returns; with an out-of-range index it returns silently. In both cases nothing is
	 * stored and pwdConfigList stays as it was.
	 */
	private void requestPwdConfig(final int pwdConfigType) {

		if(bankAccountList == null || bankAccountList.size() == 0){
			makeToast(NO_BIND_BANK);
			return ;
		}
		
		if (indexBank >= bankAccountList.size()){
			return ;
		}

		BankAccountResponse.BankAccount selectedBank = bankAccountList.get(indexBank);
		pwdConfigHttpPost = new HttpPost(
				HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/banktrans/pwdconfig"));
		pwdConfigHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));
		TransPwdConfigRequest pwdConfigInfo = new TransPwdConfigRequest(
				app.getLoginUser().getUserId(), app.getLoginUser()
						.getSessionId());
		pwdConfigInfo.setPassportId(AppInfo.jrjUserSSoid);// SSOID
		pwdConfigInfo.setAccountId(app.getLoginUser().getAccountId() + "");// 帐号id
		pwdConfigInfo.setBankNo(selectedBank.getBankNo());// 银行号
		pwdConfigInfo.setTypeamount(1);
		pwdConfigInfo.setTypebanktobroker(1);
		pwdConfigInfo.setTypebrokertobank(1);

		String postStr = JSONUtils.toJsonString(pwdConfigInfo);
		pwdConfigHttpPost.setPostData(postStr);
		pwdConfigHttpPost.setHttpResponseListener(new HttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				if (StringUtils.isEmpty(content)) {
					Logger.error(TAG, "http 结果解析错误！");
				} else {
					TransPwdConfigResponse pwdConfigResponse = JSONUtils
							.parseObject(content, TransPwdConfigResponse.class);

					if (0 == pwdConfigResponse.getRetcode()) {
						handler.obtainMessage(
								UPDATE_MSG_RECEIVE_OK_PWD_CONFIG, pwdConfigType,
								0,
								pwdConfigResponse.getData().getList())
								.sendToTarget();
					} else if (pwdConfigResponse.getRetcode() > 0) {
						makeToast(pwdConfigResponse.getMsg());
						handler.sendEmptyMessage(UPDATE_MSG_RECEIVE_ERROR_BANKAMOUNT);
					} else if (pwdConfigResponse.getRetcode() < 0) {
						makeToast(pwdConfigResponse.getMsg());
						handler.sendEmptyMessage(UPDATE_MSG_RECEIVE_ERROR_BANKAMOUNT);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error);
				} else {
					makeToast(error);
				}
			}

			@Override
			public void onFinish() {
				hideProgressDialog();
				BankFundTransFragment.this.closeWating();
			}

		});

		submitHttpRequest(pwdConfigHttpPost);
	}

	/**
	 * Maps the currency code "0", "1" or "2" to its display name; any other code falls back to the
	 * first name. moneyType must be non-null, since equals is called on it.
	 */
	private String getMoneyStrByType(String moneyType) {
		String moneyStr = "人民币";
		if (moneyType.equals("0")) {// RMB
			moneyStr = "人民币";
		} else if (moneyType.equals("1")) {// HKD
			moneyStr = "港元";
		} else if (moneyType.equals("2")) {// USD
			moneyStr = "美元";
		}
		return moneyStr;
	}

	/**
	 * Reads the saved bank position from default shared preferences, giving 0 when none is stored.
	 */
	private int getBankSelectIndex() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(app.getApplicationContext());
		int index = sp.getInt("trans_bank_select", 0);

		return index;
	}

	/**
	 * 查询银行转账，信息有变化，重刷接口
	 */
	public void resetInit() {
		isInitFund = false;
		isInitBank = false;
		isInitBankAmount = false;

		checkInitData();
	}

	/**
	 * 指定类型操作是否需要交易密码
	 */
	public boolean isNeedTradePwd(int type) {
		boolean need = false;
		TransPwdConfigResponse.PwdConfig pwdConfig = getPwdConfig(type);
		if (pwdConfig != null) {
			need = pwdConfig.isPasswordRequired();
		}
		return need;
	}


	public boolean isNeedBankPwd(int type) {
		boolean need = false;
		TransPwdConfigResponse.PwdConfig pwdConfig = this.getPwdConfig(type);
		if (pwdConfig != null) {
			need = pwdConfig.isBankPasswordRequired();
		}
		return need;
	}
	
	
	public boolean isNeedFundPwd(int type) {
		boolean need = false;
		TransPwdConfigResponse.PwdConfig pwdConfig = this.getPwdConfig(type);
		if (pwdConfig != null) {
			need = pwdConfig.isFundPasswordRequired();
		}
		return need;
	}

	/**
	 * 获取指定操作类型的密码配置，1：银转证，2：证转银，3：查询余额
	 */
	public TransPwdConfigResponse.PwdConfig getPwdConfig(int type) {
		TransPwdConfigResponse.PwdConfig pwdConfig = null;
		if (pwdConfigList != null && pwdConfigList.size() == 3) {
			for (TransPwdConfigResponse.PwdConfig pwd : pwdConfigList) {
				if(pwd == null){
					continue;
				}
				if (pwd.getType() == type) {
					pwdConfig = pwd;
					break;
				}
			}
		}
		return pwdConfig;
	}

	/**
	 * Replaces the contents of the existing list in place, so pwdConfigList must already be
	 * non-null. It then re-reads the saved bank index.
	 */
	public void setPwdConfigFromTrans(List<TransPwdConfigResponse.PwdConfig> list) {
		this.pwdConfigList.clear();
		this.pwdConfigList.addAll(list);
		this.indexBank = getBankSelectIndex();
	}
	
	private void saveGuideData(){
	    SharedPreferences.Editor editor = PreferenceManager
			    .getDefaultSharedPreferences(getActivity()).edit();
	    editor.putBoolean("bank_fund_trans_guide", true);
	    // commit writes synchronously, so checkGuidedata sees the new value straight away.
	    editor.commit();
	}
	
	private boolean checkGuidedata(){
		// Returns false until saveGuideData has stored the key.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    return sp.getBoolean("bank_fund_trans_guide", false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// With RESULT_OK, request code 11804 returns the balance string, which is shown through
		// STEP1 with arg1 0. Codes 11805 and 11806 reload the screen data whatever the result
		// code.
		if(requestCode == 11804){
			//查询
			if(resultCode == Activity.RESULT_OK){
				String balance = data.getStringExtra("bundle_params_balance");
				handler.obtainMessage(UPDATE_MSG_RECEIVE_OK_BANKAMOUNT_STEP1, 0, -1,balance)
						.sendToTarget();
			}
		} else if(requestCode == 11805){
			//银转证，刷新
			this.resetInit();
		} else if(requestCode == 11806){
			//证转银，刷新资金
			this.resetInit();
		}
	}
}
