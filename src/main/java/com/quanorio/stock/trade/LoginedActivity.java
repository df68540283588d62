/*
 * Works out which broker account a trade request should use, then sends the user on to the
 * matching screen and finishes itself. onCreate reads TYPE_ID from the "TRADE_TYPE" bundle and
 * starts a flow. 1 and 2 (buy and sell) request the default account. 3 and 9 (new stock and 回购)
 * first check that a PAZQ account is bound. 6 broadcasts at once. Any other value uses the passed
 * BROKER_ACCOUNT_ID, or requests the default account. Each request answers through a callback of
 * the presenter subclass below, which picks the next step: guide page, bind prompt, login check,
 * account config or target screen. All of them read the shared fields typeId, tradeType,
 * gotoBrokerAccount and pingAnBrokerData.
 */
package com.quanorio.stock.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.quanorio.stock.trade.commen.CheckLoginControl;
import com.quanorio.stock.trade.dialogs.NewStockApplicationDialog;
import com.quanorio.stock.trade.dialogs.NewStockApplicationNoPATipDialog;
import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.account.response.OrderTypeConfigResponse;
import com.quanorio.stock.trade.service.trade.response.BindOrTradeData;
import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.stock.trade.service.trade.response.DefaultTradeAccountInfo;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.BindAccountManager;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.List;

/**
 * 已经登录的交易账号或者未绑定或者未开户进入的相应交易页面，要安装业务逻辑处理指定的动作
 */
public class LoginedActivity extends BaseActivity {

	private static final String TAG = LoginedActivity.class.getName();
	public static final String LOGINED_TRADE = "LOGINED_TRADE";
	public static final String BUNDLE_TYPE_STATUS = "user_status";
	public static final String BUNDLE_TYPE_NAME = "user_name";


	/**
	 * Built once, on first use. Its message and its confirm-time broker id come from that first
	 * call to showBindPAZQTipDialog.
	 */
	NewStockApplicationNoPATipDialog bindPAZQTipDialog;
	NewStockApplicationDialog defaultNoPAZQTipDialog;
	/**
	 * Set only in onRequestBindOrTradeBean when the first PAZQ entry is bound. Read by the
	 * switch-account dialog and by onAccountSet.
	 */
	BrokerBasicData pingAnBrokerData;
	/**
	 * Request bundle and its TYPE_ID, fixed in onCreate. Every presenter callback branches on
	 * typeId.
	 */
	Bundle tradeType = null;
	int typeId = 0;
	DefaultTradeAccountInfo.DefaultBroker defaultBroker; //默认交易账户信息
	/**
	 * Starts as the BROKER_ACCOUNT_ID passed in. onRequestOpenBindOrTradeBean replaces it with the
	 * first default-account entry.
	 */
	BrokerBasicData gotoBrokerAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.trade_activity_main);
		findViewById(R.id.rl_title).setVisibility(View.GONE);
		app.finishOtherTradeActivity(this);

		// 获取接收的数据
		tradeType = null;
		Intent intent = getIntent();
		if (null != intent) {
			tradeType = intent.getBundleExtra("TRADE_TYPE");
			if (tradeType != null) {
				typeId = tradeType.getInt("TYPE_ID", 0);
				gotoBrokerAccount = (BrokerBasicData) tradeType.getSerializable("BROKER_ACCOUNT_ID"); // 进入交易账户
				// Defaults to true when the key is absent. That means the login-check page is
				// shown whenever a check is needed.
				trade_checklogin_fail_show_password = tradeType.getBoolean("TRADE_CHECKLOGIN_FAIL_SHOW_PASSWORD", true);
			}
		}
		if (tradeType == null) {
			typeId = 0;
		}

		// Cases 1 and 2 both request the default account, and so do cases 3 and 9, but only after
		// the PAZQ bind check. 0 and every unlisted value go to the default branch.
		switch (typeId) {
		case 1:
			requestDefaultAccount();
			break;
		case 2:
			requestDefaultAccount();
			break;
		case 3:
			requestTradeAccountByBrokerid();
			break;
		case 9:
			requestTradeAccountByBrokerid();
			break;
		case 6:
			handleBusiness(6, tradeType);
			break;
		default:
			handleBusinessCuttentAccount();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces the stored intent. onCreate does not run again, so typeId and tradeType
		// keep their old values, but handleCheckAccountLogin later forwards this newer intent.
		setIntent(intent);
	}

	/**
	 * 设置退出动画
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_default, R.anim.activity_default);
	}

	/**
	 * 请求默认账户记录使用
	 */
	private void requestDefaultAccount() {
		// Answered in onRequestOpenBindOrTradeBean.
		tradePresenter.requestCanOpenBindOrTrade(true, 1);
	}

	/**
	 * 通过券商ID获取该券商下绑定的交易账户信息
	 */
	private void requestTradeAccountByBrokerid() {
		// "PAZQ" comes back as filterBrokeId in onRequestBindOrTradeBean and is reused by the bind
		// prompt.
		tradePresenter.requestCanBindOrTrade(true, "PAZQ");
	}

	/**
	 * A field initializer, so it exists before the onCreate body runs the switch that calls it.
	 */
	TradePresenter tradePresenter = new TradePresenter(LoginedActivity.this) {
		@Override
		public void onRequestFailure() {
			super.onRequestFailure();
			// Any failed request closes the screen instead of leaving it blank.
			LoginedActivity.this.finish();
		}

		/**
		 * 通过券商ID 获取交易账户信息
		 */
		@Override
		public void onRequestBindOrTradeBean(List<BindOrTradeData.BrokerData> list, String filterBrokeId) {
			super.onRequestBindOrTradeBean(list, filterBrokeId);
			//请求失败
			if (list == null || list.size() <= 0) {
				showBindPAZQTipDialog(filterBrokeId);
				return;
			}
			//交易账户为空或未绑定
			BindOrTradeData.BrokerData brokerData = list.get(0);
			if (brokerData == null || brokerData.getIsbind() != 1) {
				showBindPAZQTipDialog(filterBrokeId);
				return;
			}
			//设置该账户（平安证券交易账户对象）
			pingAnBrokerData = brokerData;

			//已经绑定的平安证券账户、请求默认交易账户
			requestDefaultAccount();
		}

		/**
		 * 获取默认账户记录成功
		 */
		@Override
		public void onRequestOpenBindOrTradeBean(List<BindOrTradeData.BrokerData> list,
				int broker_type) {
			super.onRequestOpenBindOrTradeBean(list, broker_type);
			//请求失败时
			if (list == null || list.size() <= 0) {
				LoginedActivity.this.handleNoAccountBusiness();
				return;
			}

			BindOrTradeData.BrokerData brokerData = list.get(0);

			// The user is marked as having a broker before the account id is checked.
			JRJAppApplication.getInstance().getLoginUser().setHaveBroker(true);
			gotoBrokerAccount = brokerData;

			// An account id of "0" counts as unbound, the same as a blank one.
			if( StringUtils.isBlank(brokerData.getAccountId()) || "0".equals(brokerData.getAccountId()) ){ //未绑定账户
				LoginedActivity.this.handleNoBindAccountBusiness();
			}else{
				// Skipped when the user already passed a check, since
				// handleCheckAccountLoginSuccess sets priority access to true. With the
				// show-password flag false, a needed check is treated as passed.
				if(LoginedActivity.this.needCheckLogin(brokerData) && !JRJAppApplication.getInstance().getLoginUser().isPriorityAccessAccount() ){ //需要验证登陆
					if( trade_checklogin_fail_show_password ){
						handleCheckAccountLogin(brokerData);
					}else{
						LoginedActivity.this.handleCheckAccountLoginSuccess();
					}
				}else{
					LoginedActivity.this.handleCheckAccountLoginSuccess();
				}
			}
		}
		/**
		 * 设置默认交易账户成功之后执行
		 */
		@Override
		public void onAccountSet() {
			super.onAccountSet();
			//重置平安证券的账户信息
			JRJAppApplication.getInstance().getLoginUser().setLoginedUserAccountConfig(pingAnBrokerData);

			if( LoginedActivity.this.needCheckLogin(pingAnBrokerData) ){
				handleCheckAccountLogin(pingAnBrokerData);
			}else{
				// Only types 3 and 9 move on here. Other typeIds stop without navigating or
				// finishing.
				if (3 == typeId) { //新股
					intoNewStockApply();
				} else if (9 == typeId) { //回购
					intoTradeHuiGou();
				}
			}
		}

		/**
		 * 查询帐户配置返回
		 */
		@Override
		public void onAccountConfig(OrderTypeConfigResponse.BrokerOrderType orderType) {
			super.onAccountConfig(orderType);

			// Types 3 and 9 never reach config, so they fall through without action.
			if( 1 == typeId ){ //买
				intoBuyStock(tradeType);
			}else if(2 == typeId ){ //卖
				intoSellStock(tradeType);
			}else if( typeId == 0 ){
				handleBusiness(0, tradeType);
			}
		}
	};


	public void showBindPAZQTipDialog(final String filterBrokeId) {
		// Stays empty for typeIds other than 3 and 9.
		String tipMsg = "";
		if(3 == typeId){
			tipMsg = "爱投顾检测到您尚未绑定平安证券";
		}else if(9 == typeId){
			tipMsg = "目前放贷操作只支持平安证券，爱投顾检测到您尚未绑定平安证券，是否去绑定？";
		}
		// Later calls reuse the existing dialog. The message and the broker id captured by the
		// listener stay those of the first call.
		if (bindPAZQTipDialog == null) {
			bindPAZQTipDialog = new NewStockApplicationNoPATipDialog(this);
			bindPAZQTipDialog.setMsg(tipMsg);
			bindPAZQTipDialog.setOnClickListener(new NewStockApplicationNoPATipDialog.OnClickListener() {

				@Override
				public void onConfirm() {
					bindPAZQTipDialog.dismiss();
					BrokerlistResponse.Broker broker = new BrokerlistResponse.Broker();
					broker.setBrokerId(filterBrokeId);
					BindAccountManager.getInstance(getContext());
					BindAccountManager.actionBindAccount(broker);
					// Closes this screen once the bind flow for the chosen broker has been
					// started.
					finish();
				}

				@Override
				public void onCancel() {
					bindPAZQTipDialog.dismiss();
					finish();// 退出页面
				}

			});
		}
		if (!bindPAZQTipDialog.isShowing()) {
			bindPAZQTipDialog.show();
		}
	}

	public void showDefaultNoPAZQTipDialog() {
		String msg = "";
		String cancelText = "";
		String confirmText = "";
		if (3 == typeId) {
			msg = "进行新股申购需要将账号切换到平安证券，继续申购么？";
			cancelText = "放弃申购";
			confirmText = "去申购";
		} else if (9 == typeId) {
			msg = "放贷操作需要将账号切换到平安证券，继续操作么？";
			cancelText = "算了";
			confirmText = "继续放贷";
		}
		if (defaultNoPAZQTipDialog == null) {
			defaultNoPAZQTipDialog = new NewStockApplicationDialog(this);
			defaultNoPAZQTipDialog.setMsg(msg);
			defaultNoPAZQTipDialog.setOnClickListener(new NewStockApplicationDialog.OnClickListener() {
				@Override
				public void onCancel() {
					defaultNoPAZQTipDialog.dismiss();
					finish();// 退出页面
				}

				@Override
				public void onConfirm() {
					// Setting the default is only requested when a bound PAZQ account was found.
					// Its result arrives in onAccountSet.
					if (pingAnBrokerData != null) {
						requestSetDefault(pingAnBrokerData.getAccountId(), pingAnBrokerData.getBrokerId());
					}
				}
			});
		}
		// Button labels are refreshed on every call, unlike the message, which is set only when
		// the dialog is created.
		defaultNoPAZQTipDialog.setCancelBtnTxt(cancelText);
		defaultNoPAZQTipDialog.setConfirmBtnTxt(confirmText);
		if (!defaultNoPAZQTipDialog.isShowing()) {
			defaultNoPAZQTipDialog.show();
		}
	}



	/**
	 * 跳转到购买页面
	 * @param bundle
	 */
	private void intoBuyStock(Bundle bundle) {
		// The last argument picks the trade direction: 0 here for buy, 1 in intoSellStock. Without
		// a bundle, only the direction is passed.
		if (bundle != null) {
			String stockCode = bundle.getString("stockCode");  //股票代码
			String market =  bundle.getString("market");
			PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), stockCode, "", market, "", 0);
		}else{
			PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 0);
		}
		TradeEnterActivity.destroyTradeRequestType();
		finish();
	}

	/**
	 * 新股申购 页面
	 */
	private void intoNewStockApply() {
		// The URL comes from the PAZQ order-type config, whatever broker the user is on.
		String url = OrderTypeConfig.getInstance().getBrokerOrderType("PAZQ").getIpoIndexUrl();
		// A blank URL only shows a toast, and the web view is not opened.
		if( StringUtils.isBlank(url)){
			Toast.makeText(getContext(), "IPO url is empty!", Toast.LENGTH_SHORT).show();
		}else{
			JRJAppApplication.getInstance().gotoWebViewActivity(getContext(), "", url);
		}
		TradeEnterActivity.destroyTradeRequestType();
		finish();
	}

	private void intoTradeHuiGou(){
		if (tradeType != null) {
			// Without a request bundle no screen opens, and this one just closes.
			TradeHuiGouActivity.gotoTradeHuiGouActivity(getContext(), tradeType.getString("stockCode"));
		}
		finish();

	}

	/**
	 * 跳转到卖出页面
	 * @param bundle
	 */
	private void intoSellStock(Bundle bundle) {
		if (bundle != null) {
			String stockCode = bundle.getString("stockCode");  //股票代码
			String market =  bundle.getString("market");
			PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), stockCode, "", market, "", 1);
		}else{
			PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 1);
		}
		TradeEnterActivity.destroyTradeRequestType();
		finish();
	}

	/**
	 * 没有交易账户，跳转到交易引导页面
	 */
	private void handleNoAccountBusiness() {
		// Clears the flag set earlier so later entries treat the user as having no broker.
		JRJAppApplication.getInstance().getLoginUser().setHaveBroker(false);
		TradeEnterActivity.gotoTradeGuide(this);
		finish();
	}

	/**
	 * 已开户，需要绑定的情况
	 */
	private void handleNoBindAccountBusiness() {
		if (3 == typeId) { //新股
			// Callers reach here only after gotoBrokerAccount has been set. A default account from
			// another broker triggers the switch prompt instead.
			if ("PAZQ".equals(gotoBrokerAccount.getBrokerId())) {
				intoNewStockApply();
			} else {
				//新股申购时，默认交易账户不是平安证券，弹出提示框，询问是否需要切换到平安账户
				showDefaultNoPAZQTipDialog();
			}
		} else if (9 == typeId) { //回购
			if ("PAZQ".equals(gotoBrokerAccount.getBrokerId())) {
				intoTradeHuiGou();
			} else { //默认交易账户不是平安
				showDefaultNoPAZQTipDialog();
			}
		} else {
			if (null != gotoBrokerAccount) {
				// An unbound account loses priority access, so the next entry runs the login check
				// again.
				JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(false);
				updateLoginInfo(gotoBrokerAccount);
			}
			handleBusiness(0, tradeType);
		}
	}

	/**
	 * 设置当前账户为某证券公司的默认交易账号（相当于绑定）
	 * @param broker2
	 */
	private void requestSetDefault(String broker2, String brokerId) {
		// broker2 is the account id to become the default.
		tradePresenter.requestAccountSetDefault(broker2, brokerId);
	}

	/**
	 * 验证登陆通过或无需验证时，按请求类型继续处理
	 */
	private void handleCheckAccountLoginSuccess() {
		if (gotoBrokerAccount != null) {
			// Marks the check as passed so later entries skip it, as tested in
			// onRequestOpenBindOrTradeBean and handleBusinessCuttentAccount.
			JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(true); //登陆账号已经校验成功
			updateLoginInfo(gotoBrokerAccount);
		}
		if( 1 == typeId ){ //买
			// Config is requested for the broker just saved by updateLoginInfo above. The buy or
			// sell screen opens in onAccountConfig.
			LoginedActivity.this.requestAccountInfo();
		}else if(2 == typeId ){ //卖
			LoginedActivity.this.requestAccountInfo();
		}
		else if (3 == typeId) {
			// New stock and 回购 need the current default account to be PAZQ. Any other broker gets
			// the switch prompt.
			if ("PAZQ".equals(gotoBrokerAccount.getBrokerId())) {
				intoNewStockApply();
			} else {
				//新股申购时，默认交易账户不是平安证券，弹出提示框，询问是否需要切换到平安账户
				showDefaultNoPAZQTipDialog();
			}
		} else if (9 == typeId) {
			if ("PAZQ".equals(gotoBrokerAccount.getBrokerId())) {
				intoTradeHuiGou();
			} else { //默认交易账户不是平安
				showDefaultNoPAZQTipDialog();
			}
		} else if (typeId == 0) {
			handleBusiness(0, tradeType);
		}
	}

	/**
	 * Default path. It trusts a passed account, where only a blank id means unbound; "0" is not
	 * checked here. With no passed account, it asks the server.
	 */
	private void handleBusinessCuttentAccount(){
		if (gotoBrokerAccount != null) {
			JRJAppApplication.getInstance().getLoginUser().setHaveBroker(true);
			if( StringUtils.isBlank(gotoBrokerAccount.getAccountId())){
				LoginedActivity.this.handleNoBindAccountBusiness();
			}else{
				if(LoginedActivity.this.needCheckLogin(gotoBrokerAccount) && !JRJAppApplication.getInstance().getLoginUser().isPriorityAccessAccount() ){ //需要验证登陆
					LoginedActivity.this.handleCheckAccountLogin(gotoBrokerAccount);
				}else{
					JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(true);
					updateLoginInfo(gotoBrokerAccount);
					handleBusiness(0, tradeType);
				}
			}
		}else{
			requestDefaultAccount();
		}
	}

	/**
	 * Hands the request off through an "ACTION_BUSINESS_HANDLE" broadcast carrying businessType,
	 * then closes. The tradeType argument is not sent.
	 */
	private void handleBusiness(int businessType, Bundle tradeType) {
		TradeEnterActivity.destroyTradeRequestType();
		Intent intent = new Intent();
		intent.setAction("ACTION_BUSINESS_HANDLE");
		intent.putExtra("BUSINESS_HANDLE_TYPE", businessType);
		sendBroadcast(intent);
		this.finish();
	}

	private void updateLoginInfo(BrokerBasicData brokerData) {
		if (brokerData != null) {
			JRJAppApplication.getInstance().getLoginUser().setLoginedUserAccountConfig(brokerData);
		}

	}

	/** 请求账户配置 */
	public void requestAccountInfo() {
		// Reads the broker from the login user, so updateLoginInfo must run first.
		tradePresenter.requestAccountConfig(app.getLoginUser().getBroker());
	}

	/**
	 * brokerData must be non-null. The decision is made on its broker id alone.
	 */
	private boolean needCheckLogin(BrokerBasicData brokerData) {
		return CheckLoginControl.needCheckLogin(brokerData.getBrokerId());
	}

	boolean trade_checklogin_fail_show_password = true;
	/**
	 * 跳转到验证登录页面，要注意，带的参数会稍有不同
	 * @param selectedBrokerData
	 */
	private void handleCheckAccountLogin(BrokerBasicData selectedBrokerData) {
		if( selectedBrokerData != null ){
			CheckLoginControl checkLoginControl = new CheckLoginControl();

			// Adds the flag and this class name to this activity's own intent, so its TRADE_TYPE
			// extras go along with the login check.
			Intent controlIntent = getIntent();
			controlIntent.putExtra("TRADE_CHECKLOGIN_FAIL_SHOW_PASSWORD", trade_checklogin_fail_show_password);
			controlIntent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY" , LoginedActivity.class.getName());
			checkLoginControl.checkAccountLogin(selectedBrokerData.getBrokerId(), controlIntent);
		}
		// Closes even when no broker was given.
		this.finish();
	}
}
