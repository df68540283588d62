/*
 * Hosts the register and login screens as two pages of one pager, with a tab row kept in step with
 * the visible page and a row of third-party login buttons. The fragments post messages to the
 * shared handler, and the handler runs the password login, stores a cookie, shows the
 * existing-mobile dialog or toggles the tabs. A successful login request leads to getUserInfo,
 * which fetches the user identity with the passport id and access token. onLoginSuccess or
 * onRegistSuccess then fills UserManager through setUserInfo, sends broadcasts and picks the next
 * screen. A static counter lets only one instance build its views at a time.
 */
package com.quanorio.tougu.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quanorio.stock.trade.presenter.LoginPresenter;
import com.quanorio.stock.trade.service.account.response.LoginPPResponse;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.QuestionnaireActivity;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.fragments.user.NewLoginFragment;
import com.quanorio.tougu.fragments.user.NewRegistFragment;
import com.quanorio.tougu.loginsdk.WXCodeReceiver;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.tougu.UserIdentifiedResult;
import com.quanorio.tougu.presenter.IAskListPresenter;
import com.quanorio.tougu.stock.SyncOldUser;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.WrapContentHeightViewPager;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.TradeConfig;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.ApiUrls4;
import com.quanorio.stock.trade.commen.DeviceStatus;
import unnamed.AppLogger;
import unnamed.HuanxinManager;
import unnamed.JsonRequest;
import unnamed.LoginManager;
import unnamed.LoginUtils;
import unnamed.MessageManager;
import unnamed.NewLoginResult;
import unnamed.StockUtils;
import unnamed.PointLogger;
import unnamed.UserManager;

public class NewLoginActivity extends BaseActivity {

	/**
	 * Bundle key doMobileExsist reads the phone number from before it fills the login page.
	 */
	public static final String MOBILE = "mobile";
	/**
	 * Intent extras read once in onCreate; the target activity is a class name that onLoginSuccess
	 * loads by reflection after login.
	 */
	public static final String BUNDLE_PARAM_TARGET_ACTIVITY = "BUNDLE_PARAM_TARGET_ACTIVITY";
	public static final String BUNDLE_PARAM_NEED_COMPLETEDINFO = "BUNDLE_PARAM_NEED_COMPLETEDINFO";
	public static final String BUNDLE_PARAM_TARGET_ACTIVITY_TYPE = "BUNDLE_PARAM_TARGET_ACTIVITY_TYPE";

	/**
	 * LOGINED_RESPONSE_CODE is set as the result whenever login completes; UPDATE_RESPONSE_CODE is
	 * the request code used for the FindPass screens and checked in onActivityResult.
	 */
	public static final int LOGINED_RESPONSE_CODE = 1021;
	public static final int UPDATE_RESPONSE_CODE = 1022;

	/**
	 * These are both page indexes and tab child indexes: register is page 0 and login is page 1.
	 * KEY_TYPE picks the starting tab and defaults to register.
	 */
	public static final int TYPE_REGIST = 0;
	public static final int TYPE_LOGIN = 1;
	public static final String KEY_TYPE = "viewtype";

	/**
	 * Keys doLogin reads from the data bundle of an MSG_DO_LOGIN message.
	 */
	public static final String DATA_KEY_NAME = "loginName";
	public static final String DATA_KEY_PWD = "pwd";
	public static final String DATA_KEY_VALCODE = "valCode";

	/**
	 * Message codes the handler dispatches; the fragments get the handler in initViewPager and
	 * post these codes to it.
	 */
	public static final int MSG_DO_LOGIN = 291;
	public static final int MSG_GET_COOKIE = 292;
	public static final int MSG_MOBILE_EXSIST = 293;
	public static final int MSG_TABUNENABLE = 294;
	public static final int MSG_TABENABLE = 295;

	/**
	 * Values for sendSomeBroadcast; each one picks which extra broadcasts follow the common
	 * login-success ones.
	 */
	private static final int BROAD_REGIST = 0;
	private static final int BROAD_LOGIN = 1;
	private static final int BROAD_RESULT = 2;

	private String targetActivity;
	private int targetActivityType;
	private boolean needCompleteInfo;

	/**
	 * obj guards LUNCH_COUNT, which counts instances that have passed onCreate and not yet reached
	 * onDestroy.
	 */
	private static Object obj = new Object();
	public static int LUNCH_COUNT = 0;

	private WrapContentHeightViewPager mViewPager;
	private List<Fragment> fragments;
	private NewRegistFragment mRegistFragment;
	private NewLoginFragment mLoginFragment;
	private LoginManager mLoginManager;
	private RadioGroup radioGroup, fragChecked;
	/**
	 * Set by MSG_GET_COOKIE and sent as the Cookie header of the login request; while it stays
	 * null, no Cookie header is added.
	 */
	private String mCookie = null;
	private WXCodeReceiver mWXCodeReceiver;
	private SsoHandler mSsoHandler;
	/**
	 * Built with no looper argument, so it binds to the thread that creates the activity, and the
	 * fragments' posts are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DO_LOGIN:
				doLogin(msg.getData());
				break;
			case MSG_GET_COOKIE:
				// msg.obj must be non-null here, or toString throws.
				mCookie = msg.obj.toString();
				break;
			case MSG_MOBILE_EXSIST:
				doMobileExsist(msg.getData());
				break;
			case MSG_TABENABLE:
				setTabEnable(true);
				break;
			case MSG_TABUNENABLE:
				setTabEnable(false);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (UserManager.getInstance().isLogin()) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The second instance takes the counter from 1 to 2 and finishes before setting a layout.
		// Its onDestroy takes the counter back to 1, so the first instance keeps the only views.
		synchronized (obj) {
			LUNCH_COUNT++;
			if (LUNCH_COUNT > 1) {
				this.finish();
				return;
			}
			PointLogger.getInstance().addPointLog("path_jzdlzc_in",
					"0");
			setContentView(R.layout.activity_new_login);
			overridePendingTransition(R.anim.open_enter, android.R.anim.fade_out);
			targetActivity = getIntent().getStringExtra(
					BUNDLE_PARAM_TARGET_ACTIVITY);
			// A missing type extra falls back to 0 (TYPE_REGIST).
			targetActivityType = getIntent().getIntExtra(
					BUNDLE_PARAM_TARGET_ACTIVITY_TYPE, TYPE_REGIST);
			needCompleteInfo = getIntent().getBooleanExtra(BUNDLE_PARAM_NEED_COMPLETEDINFO, false);
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs for every instance, including one that finished early in onCreate, which balances
		// its increment.
		LUNCH_COUNT--;
		hideSoftInput();
	}

	/**
	 * Order matters: fragChecked must be found before initViewPager reads its child count, and the
	 * adapter must be set before initFragChecked clicks the first tab.
	 */
	public void initViews() {
		hideTitle();
		// Both the third-party area and the close button send their clicks to onClick.
		findViewById(R.id.layout_third).setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.login_part_radioGroup);
		RadioButton dis = (RadioButton) findViewById(R.id.new_btn_login);
		RadioButton jys = (RadioButton) findViewById(R.id.new_btn_regist);
		mViewPager = (WrapContentHeightViewPager) findViewById(R.id.new_login_vp);
		fragChecked = (RadioGroup) findViewById(R.id.new_login_radioGroup);
		findViewById(R.id.new_login_finish).setOnClickListener(this);
		initRadioGroup();
		initViewPager();
		initFragChecked();
	}

	/**
	 * Expects at least two tab children; tabs are turned off while a login request runs so the
	 * page can't be switched mid-request.
	 */
	private void setTabEnable(boolean flag) {
		fragChecked.getChildAt(0).setEnabled(flag);
		fragChecked.getChildAt(1).setEnabled(flag);
	}
	
	/**
	 * Index 3 of getCompoundDrawables is the bottom drawable. Its top moves down by px2dip(10),
	 * and its right edge is set to px2dip(100) as an absolute value, not an offset.
	 */
	private void resetDrawable(RadioButton radioButton){
		Drawable[] drawable = radioButton.getCompoundDrawables();
		Rect newRect = drawable[3].getBounds();
		newRect.set(newRect.left, newRect.top+LoginUtils.px2dip(this, 10), LoginUtils.px2dip(this, 100), newRect.bottom);
        drawable[3].setBounds(newRect);
        radioButton.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
	}

	/**
	 * The order in which fragments are added sets their page index, which must match TYPE_REGIST
	 * and TYPE_LOGIN and the tab tags.
	 */
	public void initViewPager() {
		fragments = new ArrayList<Fragment>();
		mRegistFragment = NewRegistFragment.getInstance(handler);
		fragments.add(mRegistFragment);
		mLoginFragment = NewLoginFragment.getInstance(this.getIntent(), handler);
		fragments.add(mLoginFragment);
		LoginWithRegistFragmentAdapter adapter = new LoginWithRegistFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		// The tab count is read once, when the pager is set up.
		final int count = fragChecked.getChildCount();
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// Selecting a page clicks its tab so the tab row follows swipes. The tab
						// listener then asks for the same page, and ViewPager does nothing for the
						// item it already shows, so the two listeners don't loop.
						if (index < count) {
							fragChecked.getChildAt(index).performClick();
						}
						if(index == 0){
							mRegistFragment.requestFocus();
						}
						// Page 1 logs one click id; every other page, page 0 included, logs the
						// register id.
						if(index == 1){
							PointLogger.getInstance().addPointLog("click_dlzc_dltap","0");
						}else{
							PointLogger.getInstance().addPointLog("click_dlzc_zc","0");
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	/**
	 * Also gets LoginManager here, so it exists before any third-party button can be clicked.
	 */
	public void initRadioGroup() {
		int len = radioGroup.getChildCount();
		mLoginManager = LoginManager.getInstance(this);
		for (int idx = 0; idx < len; idx++) {
			View child = radioGroup.getChildAt(idx);
			child.setOnClickListener(this);
		}
	}

	public void initFragChecked() {
		if (fragChecked == null) {
			AppLogger.error("fragChecked", "fragChecked is null");
			return;
		}
		fragChecked
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,int checkedId) {
						// Each tab's tag must be a numeric string giving its page index; a missing
						// or non-numeric tag makes parseInt throw.
						int index = Integer.parseInt(((String) findViewById(
								checkedId).getTag()));
						// A tag index at or past the fragment count leaves the page unchanged.
						if (index < fragments.size()) {
							mViewPager.setCurrentItem(index, true);
						}
					}
				});
		// The KEY_TYPE extra must be a valid tab child index; its click fires the listener above
		// and opens the matching page.
		int checkType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGIST);
		fragChecked.getChildAt(checkType).performClick();
	}

	/**
	 * Only the first receiver is kept and registered, and later calls are ignored while one is
	 * held. freeObjs unregisters it.
	 */
	public void registerWXCodeReceiver(WXCodeReceiver mWXCodeReceiver) {
		if (this.mWXCodeReceiver == null) {
			this.mWXCodeReceiver = mWXCodeReceiver;
			this.registerReceiver(mWXCodeReceiver, new IntentFilter(
					"com.quanorio.tougu.action_wx_login"));
		}
	}

	/**
	 * removeCallbacksAndMessages(null) drops every pending message before the handler is cleared,
	 * so a queued login or tab message does not run after teardown.
	 */
	@Override
	protected void freeObjs() {
		super.freeObjs();
		if (mLoginManager != null) {
			mLoginManager.free();
			mLoginManager = null;
		}
		if (mWXCodeReceiver != null) {
			unregisterReceiver(mWXCodeReceiver);
			mWXCodeReceiver = null;
		}
		if(mRegistFragment != null){
			mRegistFragment = null;
		}
		if(mLoginFragment != null){
			mLoginFragment = null;
		}
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The close button logs and finishes the screen. The QQ, WeChat and Weibo buttons map to
		// types 0, 1 and 2 for LoginManager.login, and any other id leaves type at -1 and sends
		// nothing.
		LoginManager.LoginListener listener = null;
		int type = -1;
		if (v.getId() == R.id.new_login_finish) {
			PointLogger.getInstance().addPointLog("path_jzdlzc_out","0");
			hideSoftInput();
			this.finish();
		} else {
			switch (v.getId()) {
			case R.id.login_part_qq:
				type = 0;
				// All three listeners act the same way: they show the progress dialog on start and
				// toast the error on failure. On user info they re-enable the buttons and call
				// getUserInfo with isRegist true, so third-party logins finish through
				// onRegistSuccess.
				listener = new LoginManager.LoginListener() {

					@Override
					public void onStart(Request request) {
						showDialog(null);
					}

					@Override
					public void onFailure(String url, int code, String erroMsg,
							Object extObj) {
						Log.e("====", "on req failure");
						showToast(erroMsg);
						hideDialog(null);
					}

					@Override
					public void getLoginUserInfo(NewLoginResult resultBean) {
						setBtnGroupClickable(true);
						getUserInfo(resultBean, true);
					}

					@Override
					public void onEnd(Request request) {
					}
				};
				break;
			case R.id.login_part_wx:
				// Only the WeChat button logs a click point before logging in.
				PointLogger.getInstance().addPointLog("click_dlzc_wxdl");
				type = 1;
				listener = new LoginManager.LoginListener() {

					@Override
					public void onStart(Request request) {
						Log.e("====", "on req start");
						showDialog(null);
					}

					@Override
					public void onFailure(String url, int code, String erroMsg,
							Object extObj) {
						Log.e("====", "on req failure");
						showToast(erroMsg);
						hideDialog(null);
					}

					@Override
					public void getLoginUserInfo(NewLoginResult resultBean) {
						setBtnGroupClickable(true);
						getUserInfo(resultBean, true);
					}

					@Override
					public void onEnd(Request request) {
					}
				};
				break;
			case R.id.login_part_weibo:
				type = 2;
				listener = new LoginManager.LoginListener() {

					@Override
					public void onStart(Request request) {
						showDialog(null);
					}

					@Override
					public void onFailure(String url, int code, String erroMsg,
							Object extObj) {
						Log.e("====", "on req failure");
						showToast(erroMsg);
						hideDialog(null);
					}

					@Override
					public void getLoginUserInfo(NewLoginResult resultBean) {
						setBtnGroupClickable(true);
						getUserInfo(resultBean, true);
					}

					@Override
					public void onEnd(Request request) {
					}
				};
				break;
			}
			if (type != -1) {
				mLoginManager.login(type, listener);
			}
		}
	}

	/**
	 * Only children whose clickable state differs from flag are changed.
	 */
	public void setBtnGroupClickable(boolean flag) {
		if (radioGroup != null) {
			int len = radioGroup.getChildCount();
			View child;
			for (int idx = 0; idx < len; idx++) {
				child = radioGroup.getChildAt(idx);
				if (child.isClickable() != flag) {
					child.setClickable(flag);
				}
			}
		}
	}

	/**
	 * "Go to login" clears the register form, moves to page 1 and puts the existing number into
	 * the login form. "Re-input" returns to page 0 and clears the form. The dialog is then widened
	 * to the full display width.
	 */
	public void doMobileExsist(final Bundle dataBundle) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getString(R.string.tip_mobile_exsist_check));
		builder.setNegativeButton(getString(R.string.txt_goto_login), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						mRegistFragment.clear();
						mViewPager.setCurrentItem(1);
						mLoginFragment.setMobileNum(dataBundle.getString(MOBILE));
					}
				});
		builder.setPositiveButton(getString(R.string.txt_reinput), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						mViewPager.setCurrentItem(0);
						mRegistFragment.clear();
					}
				});
		Dialog dialog = builder.create(R.layout.dialog_mobileexsist_layout);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	public void doLogin(final Bundle dataBundle) {
		// No request is sent without data or while a user is already logged in.
		if (dataBundle == null || UserManager.getInstance().isLogin()) {
			return;
		}
		final String loginName = dataBundle.getString(DATA_KEY_NAME);
		final String pwd = dataBundle.getString(DATA_KEY_PWD);
		String code = dataBundle.getString(DATA_KEY_VALCODE);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("loginID", loginName);
		// A null password sends nothing and only shows the enter-password tip.
		if (pwd != null) {
			// Two hashes are sent: passwd is the MD5 of the lowercased password and passwd1 the
			// MD5 of the password as typed. For "Abc1", passwd is md5("abc1") and passwd1 is
			// md5("Abc1").
			postParams.put("passwd", StringUtils.md5(pwd
					.toLowerCase(Locale.CHINA)));
			postParams.put("passwd1", StringUtils.md5(pwd));
			postParams.put("bizSource", "TG_android");// 业务来源
			if (mLoginFragment.getValLayoutVisibility() == View.VISIBLE) {
				// With the code field shown and empty, only a toast is shown and no request is
				// sent.
				if (!TextUtils.isEmpty(code)) {
					postParams.put("verifyCode", code);

				} else {
					this.showToast(getString(R.string.tip_input_checkcode));
					return;
				}
			}
			postParams.put("charset", "utf8");

			// deviceId is added only when UserManager has a non-empty one.
			if(!StringUtils.isEmpty(UserManager.getInstance().getDeivceId())) {
				postParams.put("deviceId", UserManager.getInstance().getDeivceId());
			}

			send(new JsonRequest<NewLoginResult>(1, "https://sso.example/sso/passport/appLoginReturnAccessTokenV2.jsp",
							postParams,

							new RequestHandlerListener<NewLoginResult>(getContext()) {

								public void onStart(Request request) {
									super.onStart(request);
									// Tabs are disabled while the request runs. onFailure, a
									// rejected result, or the follow-up user-info request, enables
									// them again.
									mLoginFragment.setBtnStatus(0);
									setTabEnable(false);
								};

								public void onEnd(Request request) {
									super.onEnd(request);

								}

								@Override
								public void onSuccess(String url,
										NewLoginResult resultBean) {
									hideSoftInput();
									PointLogger.getInstance().addLog(
											"10000",
											AccountUrls.LOGIN,
											String.valueOf(resultBean.getResultCode()),
											resultBean.getResultMsg());
									// Result code 0 saves the login name, stores the result and
									// goes on to getUserInfo, which turns the tabs back on when it
									// ends. Any other code turns the tabs back on here and toasts
									// the server's message.
									if (resultBean.getResultCode() == 0) {
										LoginUtils.saveLastLoginName(loginName,
												NewLoginActivity.this);
										NewLoginResult.writeNewLoginResult(
												NewLoginActivity.this,
												resultBean);
										getUserInfo(resultBean, false);
									} else {
										setTabEnable(true);
										mLoginFragment.setBtnStatus(3);
										Toast.makeText(NewLoginActivity.this,
												resultBean.getResultMsg(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(String url, int errorNo,
										String erroMsg, Object extObj) {
									setTabEnable(true);
									mLoginFragment.setBtnStatus(3);
									// A LoginResultBean in extObj carries the server's result
									// code. The check code is cleared and its image is fetched
									// again, and the code field is shown when showVerifyCode is
									// "1".
									if (extObj != null
											&& extObj instanceof LoginResultBean) {
										if(mLoginFragment != null) {
											mLoginFragment.clearCheckCode();
											mLoginFragment.getVerifyImg();
										}
										LoginResultBean resultBean = (LoginResultBean) extObj;
										if(resultBean.getShowVerifyCode().equals("1")){
											showVerifyCode();
										}
										PointLogger
												.getInstance()
												.addLog(
														"10000",
														AccountUrls.LOGIN,
														String.valueOf(resultBean.getResultCode()),
														resultBean.getResultMsg());
										// Each known code maps to its own tip. Code 3 depends on
										// the code field: while it is hidden the user is asked to
										// enter a code, and once it is shown the code is reported
										// wrong. Code 7 only reveals the field.
										if (resultBean.getResultCode() == 4) {
											showToast(getString(R.string.tip_account_unexsist));
										} else if (resultBean.getResultCode() == 1) {
											showToast(getString(R.string.tip_psw_error));
										} else if (resultBean.getResultCode() == 3) {
											if (mLoginFragment.getValLayoutVisibility() == View.GONE) {
												showToast(getString(R.string.tip_input_checkcode));
											} else {
												showToast(getString(R.string.tip_checkcode_error));
											}
										} else if (resultBean.getResultCode() == -1) {
											showToast(getString(R.string.tip_invalid_arguments));
										} else if (resultBean.getResultCode() == 2) {
											showToast(getString(R.string.tip_host_error));
										} else if (resultBean.getResultCode() == 6) {
											showToast(getString(R.string.tip_continue_input_error_5));
										} else if (resultBean.getResultCode() == 7) {
											mLoginFragment
													.setValLayoutVisibility(View.VISIBLE);
										} else {
											// An unknown code such as 9 shows the network error
											// tip with "(9)" appended.
											showToast(getString(R.string.tip_net_error)
													+ "("
													+ resultBean.getResultCode()
													+ ")");
										}
									} else {
										// Without a result bean, the request's own error number is
										// shown, followed by "!".
										showToast(getString(R.string.tip_net_error)
												+ "(" + errorNo + ")!");
									}
								}

							}, NewLoginResult.class) {
						@Override
						public void addCustomHeader(Map map) {
							super.addCustomHeader(map);
							// The Cookie header is added only after an MSG_GET_COOKIE message has
							// arrived.
							if (mCookie != null) {
								map.put("Cookie", mCookie);
							}
						}
					});
		} else {
			showToast(getString(R.string.tip_input_psw));
		}
	}

	private void showVerifyCode(){
		mLoginFragment.setValLayoutVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the user's identity for the passport id in the login result. isRegist chooses
	 * whether onRegistSuccess or onLoginSuccess handles the reply.
	 */
	private void getUserInfo(final NewLoginResult loginResultBean,final boolean isRegist) {
		final String userid = loginResultBean.getPassportId();
		final String token = loginResultBean.getAccessToken();
		String url = String.format(ApiUrls4.USER_IDENTIFY, userid);
		JsonRequest<UserIdentifiedResult> mAccountsRequest = null;
		mAccountsRequest = new JsonRequest<UserIdentifiedResult>(0,
				url, null, new RequestHandlerListener<UserIdentifiedResult>(
						getContext()) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onEnd(Request request) {
						// Runs after success or failure: it hides the dialog, resets the login
						// button and turns the tabs back on.
						super.onEnd(request);
						hideDialog(null);
						mLoginFragment.setBtnStatus(3);
						setTabEnable(true);
					}

					@Override
					public void onSuccess(String url, UserIdentifiedResult withDrawResult) {
						hideSoftInput();
						PointLogger.getInstance().addLog(
								"10001",
								ApiUrls4.USER_IDENTIFY,
								String.valueOf(withDrawResult.getRetCode()),
								withDrawResult.getMsg());
						if (!isRegist){
							onLoginSuccess(loginResultBean,withDrawResult);
						}else {
							onRegistSuccess(loginResultBean,withDrawResult);
						}
					}

					@Override
					public void onFailure(String url, int errorNo, String erroMsg, Object exs) {
						setTabEnable(true);
						showToast(erroMsg);
						if(!isRegist) {
							mLoginFragment.setBtnStatus(3);
						}
						// A BaseResultWeb failure is logged with its own code; any other failure
						// goes to the default handling in the parent listener.
						if(exs != null && exs instanceof BaseResultWeb) {
							BaseResultWeb base = (BaseResultWeb)exs;
							PointLogger.getInstance().addLog(
									"10001",
									ApiUrls4.USER_IDENTIFY,
									String.valueOf(base.getRetCode()),
									base.getMsg());
						} else {
							super.onFailure(url, errorNo, erroMsg, exs);
						}
					}
				}, UserIdentifiedResult.class) {
			@Override
			public void addCustomHeader(Map<String, String> headers) {
				headers.put("passportId", userid);
				headers.put("accessToken", token);
			}
		};
		send(mAccountsRequest);
	}

	/**
	 * The passport id becomes both the passport id and the user id. A null isNeedComplete is
	 * stored as "1". UserManager is filled before saveUserInfo writes it, and the trade login and
	 * TradeConfig state use the same passport id and access token.
	 */
	private void setUserInfo(NewLoginResult loginResultBean,UserIdentifiedResult loginResultBean2) {
		UserManager.getInstance().setPassportId(
				loginResultBean.getPassportId());
		UserManager.getInstance().setUserId(
				loginResultBean.getPassportId());
		UserManager.getInstance().setLoginName(loginResultBean.getUserName());
		UserManager.getInstance().setUserName(
				loginResultBean2.getData().getUser().getUserName());
		UserManager.getInstance().setLoginToken(
				loginResultBean.getLoginToken());
		UserManager.getInstance().setAccessToken(
				loginResultBean.getAccessToken());
		UserManager.getInstance().setIsAdviser(
				loginResultBean2.getData().getIsAdviser());
		UserManager.getInstance().setMobile(loginResultBean.getMobile());
		UserManager.getInstance().setIsNeedComplete(
				loginResultBean.getIsNeedComplete() == null ? "1"
						: loginResultBean.getIsNeedComplete());
		UserManager.getInstance().setTimeout(loginResultBean.getTimeout());
		UserManager.getInstance().setNickName(
				loginResultBean.getNickName());
		UserManager.getInstance().setTouguUserBean(
				loginResultBean2.getData().getUser());
		MessageManager.getInstance().updateMessageInfo();
		UserManager.saveUserInfo(this, UserManager.getInstance());
		mTradeLoginiPresenter.login(loginResultBean.getPassportId(),
				loginResultBean.getAccessToken());
		TradeConfig.saveSooLoginState(loginResultBean.getPassportId(),
				loginResultBean.getUserName(),
				loginResultBean2.getData().getUser().getUserName(),
				loginResultBean.getLoginToken(),
				loginResultBean.getAccessToken(),
				loginResultBean2.getData().getUser().getHeadImage());
		StockUtils.jrjUserSSoid = loginResultBean.getPassportId();

		AppInfo.setLoginData(System.currentTimeMillis()); // 设置登陆时间
	}
	
	/**
	 * A non-zero retCode keeps this screen open and shows the login failure tip in place of
	 * logging in.
	 */
	private void onRegistSuccess(NewLoginResult loginResultBean,UserIdentifiedResult loginResultBean2) {
		if (loginResultBean2.getRetCode() == 0) {
			// The register callback is sent before the user data is stored, using the passport id
			// and the device's channel id; its reply is ignored.
			sendRegistCallback(loginResultBean.getPassportId());
			setUserInfo(loginResultBean, loginResultBean2);
			Intent mintent = new Intent(getContext(),
					NewLoginActivity.class);
			mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Register broadcasts go out before the screen finishes, and the questionnaire opens
			// afterwards only when getNew_user() equals 2.
			sendSomeBroadcast(0);
			finish();
			overridePendingTransition(0, R.anim.close_exit);
			if (loginResultBean2.getData().getNew_user() == 2) {
				startActivity(new Intent(getContext(),
						QuestionnaireActivity.class));
				overridePendingTransition(0, R.anim.close_exit);
			}
			HuanxinManager.getInstance(this).getHXUserInfo(this,UserManager.getInstance(),false);
		} else {
			this.showToast(getString(R.string.tip_login_fail));
		}
	}

	/**
	 * The next screen depends on which of user name and mobile are empty. With both empty,
	 * FindPass1Activity opens with param_type 2. With only the user name empty, FindPass2Activity
	 * opens with param_type 3. With only the mobile empty, the screen finishes right away.
	 */
	private void onLoginSuccess(NewLoginResult loginResultBean,UserIdentifiedResult loginResultBean2) {
		if (loginResultBean2.getRetCode() == 0 && loginResultBean != null) {
			this.showToast(getString(R.string.tip_login_success));
			setUserInfo(loginResultBean, loginResultBean2);
			if (StringUtils.isEmpty(UserManager.getInstance()
					.getUserName())
					&& StringUtils.isEmpty(UserManager.getInstance()
							.getMobile())) {
				Intent intent = new Intent(this, FindPass1Activity.class);
				intent.putExtra("param_type", 2);
				intent.putExtra("passport_id", UserManager.getInstance()
						.getUserId());
				intent.putExtra("sp_token", UserManager.getInstance()
						.getAccessToken());
				intent.putExtra("BUNDLE_PARAM_NEWUSER", loginResultBean2.getData().getNew_user() == 2);
				startActivityForResult(intent, UPDATE_RESPONSE_CODE);
				overridePendingTransition(0, R.anim.close_exit);
			} else if (!StringUtils.isEmpty(UserManager
					.getInstance().getMobile())
					&& StringUtils.isEmpty(UserManager.getInstance()
							.getUserName())) {
				Intent intent = new Intent(this, FindPass2Activity.class);
				intent.putExtra("param_type", 3);
				intent.putExtra("phone_num", UserManager.getInstance()
						.getMobile());
				intent.putExtra("passport_id", UserManager.getInstance()
						.getUserId());
				intent.putExtra("sp_token", UserManager.getInstance()
						.getAccessToken());
				intent.putExtra("BUNDLE_PARAM_NEWUSER", loginResultBean2.getData().getNew_user() == 2);
				startActivityForResult(intent, UPDATE_RESPONSE_CODE);
				overridePendingTransition(0, R.anim.close_exit);
			} else if (StringUtils.isEmpty(UserManager.getInstance()
					.getMobile())
					&& !StringUtils.isEmpty(UserManager.getInstance()
					.getUserName())) {
				setResult(LOGINED_RESPONSE_CODE);
				sendSomeBroadcast(1);
				finish();
				overridePendingTransition(0, R.anim.close_exit);
			} else {
				// With both present, the questionnaire and the target activity exclude each other.
				// Either way the login result is set, broadcasts are sent and the screen finishes.
				if (loginResultBean2.getData().getNew_user() == 2){
					startActivity(new Intent(getContext(), QuestionnaireActivity.class));
					overridePendingTransition(R.anim.open_enter, 0);
				}else if(!StringUtils.isEmpty(targetActivity)) {
					if("com.quanorio.tougu.activity.OpenConsultingActivity".equals(targetActivity)) {
						if(UserManager.getInstance().isTougu()) {
							int currentType = targetActivityType;
						}
					}
					Class targetClass;
					try {
						targetClass = Class.forName(targetActivity);
						if (targetClass != null) {
							// OpenConsultingActivity goes through the ask presenter. Both the name
							// and id extras must be non-empty for type 2 and the stock to be
							// passed on; otherwise the plain overload is used.
							if("com.quanorio.tougu.activity.OpenConsultingActivity".equals(targetActivity)) {
								Intent intent = getIntent();
								String shortName = intent.getStringExtra("BUNDLE_PARAM_NAME");
								String stockCode = intent.getStringExtra("BUNDLE_PARAM_ID");
								if(StringUtils.isEmpty(shortName) || StringUtils.isEmpty(stockCode)) {
									goToAskStockActivity(this);
								} else {
									goToAskStockActivity(this, 2, shortName, stockCode);
								}
							} else {
								// Any other target reuses this screen's own launch intent, so its
								// extras go along, with username and userid added.
								Intent intent = getIntent();
								intent.putExtra("username", UserManager.getInstance().getUserName());
								intent.putExtra("userid", UserManager.getInstance().getUserId());
								intent.setClass(this, targetClass);
								startActivity(intent);
							}
							overridePendingTransition(R.anim.open_enter, 0);
						}
					} catch (ClassNotFoundException e) {
						AppLogger.error("====", e.getMessage());
					}
				}
				setResult(LOGINED_RESPONSE_CODE);
				sendSomeBroadcast(1);
				finish();
				overridePendingTransition(0, R.anim.close_exit);
			}
			// Runs for every branch once retCode is 0, after the user data is stored.
			HuanxinManager.getInstance(this).getHXUserInfo(this,UserManager.getInstance(),false);
		} else {
			this.showToast(getString(R.string.tip_login_fail));
		}
	}
	
	/**
	 * Fire-and-forget request: onSuccess is empty, and a failure gets only the listener's default
	 * handling.
	 */
	private void sendRegistCallback(String userid){
		String channelid = DeviceStatus.getInstance(this).getChannelid();
		String url = String.format(ApiUrls4.REGIST_CALLBACK, userid ,channelid);
		JsonRequest<Object> mAccountsRequest = null;
		mAccountsRequest = new JsonRequest<Object>(0,
				url, null, new RequestHandlerListener<Object>(getContext()) {

			@Override
			public void onSuccess(String url, Object loginWithDrawResultBean) {
			}
		}, Object.class);
		send(mAccountsRequest);
	}

	/**
	 * Both overloads hand off to iAskListPresenter. Its field initializer runs while the activity
	 * is constructed, so it is set before any login can finish.
	 */
	@Override
	public void goToAskStockActivity(Context mContext) {
		iAskListPresenter.goToAskStockActivity(mContext);
	}

	@Override
	public void goToAskStockActivity(Context mContext,int targetActivityType,String shortName,String stockCode) {
		iAskListPresenter.goToAskStockActivity(mContext,targetActivityType,shortName,stockCode);
	}
	
	IAskListPresenter iAskListPresenter = new IAskListPresenter(this);

	/**
	 * Returns the list's fragments in place, so page positions follow the order in which
	 * initViewPager added them.
	 */
	class LoginWithRegistFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public LoginWithRegistFragmentAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Once set, every activity result is first passed to this SsoHandler so its authorization can
	 * complete.
	 */
	public void setmSsoHandler(SsoHandler mSsoHandler) {
		this.mSsoHandler = mSsoHandler;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Result 1031 from a FindPass screen completes the login, with broadcast type 2, and
		// finishes. Any other result for that request clears the stored user info, undoing what
		// setUserInfo saved.
		if (requestCode == UPDATE_RESPONSE_CODE
				&& resultCode == 1031) {
			setResult(LOGINED_RESPONSE_CODE);
			sendSomeBroadcast(2);
			finish();
			overridePendingTransition(0, R.anim.close_exit);
		} else if (requestCode == UPDATE_RESPONSE_CODE) {
			UserManager.getInstance().clearUserInfo(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void sendSomeBroadcast(int broadcastType){
		// Stocks in the local "default" group are copied into SyncOldUser.gStockCodeAll before the
		// local store logs out; an empty or null list adds nothing.
		List<MyStockListItem>  selfStockList = LocalStockManagePresent.getDefault().getLocalGroupStockList("default",String.valueOf(0L));
		if(null!=selfStockList && selfStockList.size() > 0) {
			SyncOldUser.gStockCodeAll.addAll(selfStockList);
		}
		LocalStockManagePresent.getDefault().logOut();
		android.util.Log.i("test", "sendSomeBroadcast");
		// ACTION_LOGIN_SUCCESS goes out both system-wide and through LocalBroadcastManager, so
		// receivers of either kind get it.
		sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
		switch (broadcastType) {
		case BROAD_REGIST:
			sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
			sendBroadcast(new Intent("ACTION_REGIST_SUCCESS"));
			break;
		case BROAD_LOGIN:
			sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
			sendBroadcast(new Intent("SELF_MANAGE_REFRESH"));
			break;
		// Type 2, and any unknown type, sends only the common login broadcasts.
		case BROAD_RESULT:
			break;
		default:
			break;
		}

	}
    
    /**
     * Started from setUserInfo with the passport id and access token; the override only calls the
     * parent.
     */
    private LoginPresenter mTradeLoginiPresenter = new LoginPresenter(this) {
		@Override
		public void onPassportLogin(LoginPPResponse loginPPResponse) {
			super.onPassportLogin(loginPPResponse);
		}
	};
	
	@Override
	public void onStart(){
		super.onStart();
		
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The soft keyboard is hidden each time the screen comes back to the front.
		hideSoftInput();
	}
}
