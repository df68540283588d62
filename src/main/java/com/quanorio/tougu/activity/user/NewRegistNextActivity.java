/*
 * Completes account registration with a user name and password for a phone number passed in, then
 * signs the new user in. submitClicked runs request2, which validates the inputs and calls the
 * registration presenter. Its success callback fills loginBean, copies the local default-group
 * stocks into SyncOldUser.gStockCodeAll, sets up the first stock group with a delayed group sync,
 * and calls getUserInfo. When that request succeeds, the session is saved in UserManager and
 * TradeConfig, the trade login starts, login broadcasts are sent and the activity returns to
 * NewLoginActivity. The submit button stays disabled while requests run and is re-enabled on
 * failure or when the user-info request ends.
 */
package com.quanorio.tougu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.myviews.NewButton;
import com.quanorio.stock.trade.presenter.LoginPresenter;
import com.quanorio.stock.trade.service.account.response.LoginPPResponse;
import com.quanorio.tougu.R;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.QuestionnaireActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.tougu.RegistResultBean;
import com.quanorio.tougu.net.result.tougu.UserIdentifiedResult;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.presenter.IRegistPresenter;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.SyncOldUser;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.CheckUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.TradeConfig;

import java.util.List;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.ApiUrls4;
import unnamed.JsonRequest;
import unnamed.StockUtils;
import unnamed.PasswordInputFilter;
import unnamed.PointLogger;
import unnamed.UserManager;

public class NewRegistNextActivity extends BaseActivity {

	public static final String FIRST_GROUPNAME = "我的分组";
	protected TextView tv_agree;
	protected CheckBox passwdCheck;

	protected EditText mEditTextPw;
	protected NewButton btn_regist;
	protected RelativeLayout layoutUser;
	protected RelativeLayout layoutPsw;

	/**
	 * Phone number from the previous step, set from the "phone" intent extra by the generated
	 * subclass and passed to regist as is.
	 */
	String phone;

	protected EditText mEditTextName;

	/**
	 * On success the registration result is copied into loginBean, which getUserInfo's headers and
	 * success handler read later, so loginBean is assigned before getUserInfo runs; IsNeedComplete
	 * is always "0" for a freshly registered account.
	 */
	IRegistPresenter rigist = new IRegistPresenter(this) {

		@Override
		public void onRigistOk(RegistResultBean bean) {
			super.onRigistOk(bean);
			loginBean = new LoginResultBean();
			loginBean.setMobile(bean.getMobile());
			loginBean.setAccessToken(bean.getAccessToken());
			loginBean.setLoginToken(bean.getLoginToken());
			loginBean.setPassportId(bean.getPassportId());
			loginBean.setUserName(bean.getUserName());
			loginBean.setIsNeedComplete("0");

			// Group id 0L becomes "0", which selects the local default group; its stocks, if there
			// are any, are appended to SyncOldUser.gStockCodeAll before the local store is logged
			// out.
			String groupIdTemp = String.valueOf(0L);
			List<MyStockListItem> itemStocks =LocalStockManagePresent.getDefault().getLocalGroupStockList("default", groupIdTemp);
			if (itemStocks != null && itemStocks.size() > 0) {
				SyncOldUser.gStockCodeAll.addAll(itemStocks);
			}
			LocalStockManagePresent.getDefault().logOut();

			addFirstGroup(loginBean.getPassportId());

			getUserInfo(loginBean.getPassportId());
		}

		@Override
		public void onRegistFail() {
			super.onRegistFail();
			btn_regist.stopLoading();
			btn_regist.setEnabled(true);
		}
	};

	private LoginResultBean loginBean;

	/**
	 * Sends userAc for the new passport id. Only after the presenter reports success is mSyncGroup
	 * posted on a new Handler, to run 2*1000 = 2000 ms later.
	 */
	private void addFirstGroup(String ssoid)
	{
		IMyStockNewPresenter p = new IMyStockNewPresenter(NewRegistNextActivity.this)
		{
			@Override
			public void onUserAcSuccess(String ac) {
				super.onUserAcSuccess(ac);
				Handler hand = new Handler();
				hand.postDelayed(mSyncGroup, 2*1000);
			}
		};
		p.userAc(ssoid);
	}

	Runnable mSyncGroup = new Runnable() {
		@Override
		public void run() {
			SyncManager.getInstance();
			// The passport id of the newly registered account is used as the user id, so the sync
			// does not depend on getUserInfo having stored it yet.
			SyncManager.syncGroups(loginBean.getPassportId(), false);
		}
	};

	/**
	 * Runs once the generated subclass has bound the views. It sets the password input filter, the
	 * show/hide toggle, the back action and the button label.
	 */
	protected void init() {
		initCkb();
		initAgreement();
		setTitle(R.string.txt_regist);
		mEditTextPw.setFilters(new InputFilter[] { new PasswordInputFilter() });
		passwdCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Checked shows the password as plain text and unchecked masks it; each branch
				// then puts the cursor back at the end of the text.
				if (isCheck) {
					mEditTextPw
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());
				} else {
					mEditTextPw
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());
				}
			}
		});
		// titleLeft1 comes from BaseActivity; its clicks are passed to this activity's
		// onClick(View).
		titleLeft1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NewRegistNextActivity.this.onClick(arg0);
			}
		});

		btn_regist.setButtonText(R.string.txt_finish_regist);
	}

	private void initCkb() {
		passwdCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					mEditTextPw
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());
				} else {
					mEditTextPw
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());
				}
			}
		});
	}

	/**
	 * Makes the agreement text clickable from character index 7 to its end. A tap opens the user
	 * agreement in WebViewActivity. updateDrawState does not call super, so the span is drawn in
	 * the blue colour resource without the default link underline.
	 */
	private void initAgreement() {
		SpannableString ssb = new SpannableString(getResources().getString(
				R.string.regist_new_agreement));
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				WebViewActivity.gotoWebViewActivity(NewRegistNextActivity.this,
						"用户协议", AccountUrls.USER_AGREEMENT);
			}

			@Override
			public void updateDrawState(TextPaint dr) {
				dr.setColor(getResources().getColor(
						R.color.new_login_blue_2e76ef));
			}
		}, 7, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_agree.setText(ssb);
	}

	void submitClicked() {
		request2();
	}

	void agreeClicked() {
		WebViewActivity.gotoWebViewActivity(NewRegistNextActivity.this, "用户协议",AccountUrls.USER_AGREEMENT);
	}

	/**
	 * Checks run in this order and stop at the first failure: empty name, empty password,
	 * CheckUserName, isValidPassword, then name equal to password. For example, a name "abc123"
	 * with password "abc123" passes the first four checks and gets the "not same" toast.
	 */
	private void request2() {
		PointLogger.getInstance().addPointLog("path_wsyhm_wczc", "0");
		String username = mEditTextName.getText().toString();
		String passwd = mEditTextPw.getText().toString();
		if (StringUtils.isEmpty(username)) {
			showToast(getString(R.string.tip_input_username));
		} else if (StringUtils.isEmpty(passwd)) {
			showToast(getString(R.string.tip_input_psw));
		} else {
			CheckUtils.CheckResponse cr = CheckUtils.CheckUserName(username);

			if (!cr.isValid) {
				showToast(cr.rtMsg);
			} else {

				cr = CheckUtils.isValidPassword(passwd);

				if (!cr.isValid) {
					showToast(cr.rtMsg);
				} else {
					if (username.equals(passwd)){

						showToast(getString(R.string.tip_user_psw_notsame));
						return;
					}else {
						// Locks both input layouts and the button before regist so the form cannot
						// be submitted twice while the request is pending.
						layoutUser.setEnabled(false);
						layoutPsw.setEnabled(false);
						btn_regist.startLoading();
						btn_regist.setEnabled(false);
						rigist.regist(username, passwd, phone, null, null);
					}
				}
			}

		}
	}

	/**
	 * Loads the identity details for passportId from USER_IDENTIFY formatted with that id; the
	 * request headers are filled from loginBean.
	 */
	private void getUserInfo(final String passportId) {
		String url = String.format(ApiUrls4.USER_IDENTIFY, passportId);
		send(new JsonRequest<UserIdentifiedResult>(0, url,
				null, new RequestHandlerListener<UserIdentifiedResult>(
				getContext()) {

			@Override
			public void onStart(Request request) {
				super.onStart(request);
			}

			@Override
			public void onEnd(Request request) {
				// Runs when the request ends, unlocking the button and both input layouts that
				// request2 disabled.
				super.onEnd(request);
				btn_regist.stopLoading();
				btn_regist.setEnabled(true);
				layoutUser.setEnabled(true);
				layoutPsw.setEnabled(true);
			}

			@Override
			public void onSuccess(String requestUrl, UserIdentifiedResult bean) {
				// The session is stored only if the server returns retCode 0 and loginBean is set.
				// Otherwise the else branch goes straight back to the login screen without saving
				// anything.
				if (bean.getRetCode() == 0 && loginBean != null) {
					sendRegistCallback(passportId);
					// Passport id and user id both get the passport id. The login name comes from
					// the registration result, and the display name comes from the server profile.
					UserManager.getInstance().setPassportId(
							loginBean.getPassportId());
					UserManager.getInstance().setUserId(
							loginBean.getPassportId());
					UserManager.getInstance().setLoginName(
							loginBean.getUserName());
					UserManager.getInstance().setUserName(
							bean.getData().getUser().getUserName());
					UserManager.getInstance().setLoginToken(
							loginBean.getLoginToken());
					UserManager.getInstance().setAccessToken(
							loginBean.getAccessToken());
					UserManager.getInstance().setIsAdviser(
							bean.getData().getIsAdviser());
					UserManager.getInstance().setMobile(loginBean.getMobile());
					UserManager.getInstance().setIsNeedComplete(
							loginBean.getIsNeedComplete());
					UserManager.getInstance().setTouguUserBean(
							bean.getData().getUser());
					UserManager.saveUserInfo(NewRegistNextActivity.this,
							UserManager.getInstance());

					StockUtils.jrjUserSSoid = loginBean.getPassportId();

					// Starts the trading-system login with the same passport id and access token.
					mTradeLoginiPresenter.login(loginBean.getPassportId(),
							loginBean.getAccessToken());

					TradeConfig.saveSooLoginState(loginBean.getPassportId(),
							loginBean.getUserName(), bean.getData().getUser()
									.getUserName(), loginBean.getLoginToken(),
							loginBean.getAccessToken(), bean.getData().getUser()
									.getHeadImage());

					AppInfo.setLoginData(System.currentTimeMillis());
					// With FLAG_ACTIVITY_CLEAR_TOP, an existing NewLoginActivity in the task is
					// brought forward and the activities above it are cleared. The broadcasts are
					// sent before the switch so that listeners can refresh for the logged-in user.
					Intent intent = new Intent(NewRegistNextActivity.this.getContext(), NewLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
					sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
					startActivity(intent);
					finish();
					overridePendingTransition(0, R.anim.close_exit);
					// If getNew_user() returns 2, QuestionnaireActivity is started after the login
					// screen has been launched and this activity has finished.
					if(bean.getData().getNew_user() == 2 ){
						Intent intent2 = new Intent(NewRegistNextActivity.this.getContext(), QuestionnaireActivity.class);
						startActivity(intent2);
					}


				} else {
					// When retCode is not 0 or loginBean is null, the login screen opens without
					// storing any session data.
					Intent intent = new Intent(NewRegistNextActivity.this.getContext(), NewLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					overridePendingTransition(0, R.anim.close_exit);
				}


			}

			@Override
			public void onFailure(String rtCode, int retCode, String msg,
								  Object result) {
				// Shows the server message and re-enables the button.
				showToast(msg);
				btn_regist.stopLoading();
				btn_regist.setEnabled(true);
			}
		}, UserIdentifiedResult.class) {
			@Override
			public void addCustomHeader(Map<String, String> header) {
				// Authenticates the identity request with the new account's passport id and access
				// token from loginBean.
				header.put("passportId",
						loginBean.getPassportId());
				header.put("accessToken",
						loginBean.getAccessToken());
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideSoftInput();
	}

	/**
	 * 交易系统登录presenter
	 */
	private LoginPresenter mTradeLoginiPresenter = new LoginPresenter(this) {

		@Override
		public void onPassportLogin(LoginPPResponse response) {
			super.onPassportLogin(response);
		}

	};

	@Override
	public Activity getContext() {
		return this;
	}

	/**
	 * Reports the registration with the passport id and this device's channel id. It is skipped
	 * when DeviceStatus returns null, and the response is ignored.
	 */
	private void sendRegistCallback(String passportId) {
		DeviceStatus channel = DeviceStatus.getInstance(this);
		if (channel != null) {
			String channelId = channel.getChannelid();
			String url = String.format(ApiUrls4.REGIST_CALLBACK, passportId,
					channelId);
			send(new JsonRequest<Object>(0, url, null,
					new RequestHandlerListener<Object>(getContext()) {
						@Override
						public void onSuccess(String requestUrl, Object bean) {

						}
					}, Object.class));
		}
	}
}
