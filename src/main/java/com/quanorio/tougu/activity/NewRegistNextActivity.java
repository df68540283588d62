/*
 * Second registration step: takes a username and password, checks them locally, and registers them
 * together with the phone number passed in from the previous screen. It then fetches the new
 * user's profile and stores the session. submitClicked runs request2, which validates the input
 * and hands off to the rigist presenter. On success, onRigistOk copies the result into loginBean
 * and calls getUserInfo, whose success handler fills UserManager, fires sendRegistCallback and
 * moves to NewLoginActivity. Views and phone are filled by a subclass before init runs, and
 * loginBean must be set before getUserInfo sends its headers.
 */
package com.quanorio.tougu.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import com.quanorio.myviews.NewButton;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.tougu.RegistResultBean;
import com.quanorio.tougu.net.result.tougu.UserIdentifiedResult;
import com.quanorio.tougu.presenter.IRegistPresenter;
import com.quanorio.tougu.utils.CheckUtils;
import com.quanorio.tougu.utils.CheckUtils.CheckResponse;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;

import unnamed.ang;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.StockUtils;
import unnamed.aqu;
import unnamed.bbd;
import unnamed.ApiUrls4;
import unnamed.JsonRequest;
import unnamed.bct;

public class NewRegistNextActivity extends BaseActivity {

	/**
	 * Session built from the registration result in onRigistOk; it is null until then, and is read
	 * both by the identify request's headers and by its success handler.
	 */
	LoginResultBean loginBean;

	protected EditText mEditTextName; //最新用户名字输入框

	protected EditText mEditTextPw; //最新用户密码输入框

	protected CheckBox passwdCheck; //最新用户眼睛

	protected RelativeLayout layoutUser; //最新用户名布局框

	protected RelativeLayout layoutPsw; //最新用户输入密码布局框

	protected NewButton btn_regist; //最新用户完成注册

	protected TextView tv_agree; //用户协议

	/**
	 * Phone number from the previous step, passed unchanged to regist; it stays null when no phone
	 * extra was supplied.
	 */
	String phone;

	/**
	 * Sets up the checkbox, agreement text, title, password filter and back button; every view
	 * field it touches must already be bound, or these calls throw on null.
	 */
	protected void init() {
		initCkb();
		initAgreement();

		setTitle(R.string.txt_regist);
		// setFilters replaces any filters already on the password field with this single one.
		mEditTextPw.setFilters(new InputFilter[]{new aqu()});
		// Registers the same show/hide behaviour as initCkb; a CheckBox keeps only one change
		// listener, so this one replaces the one set a moment earlier.
		passwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//既能显示得了输入密码，也可以直接在EditText中显示字符串
					mEditTextPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());//设置光标为最后一个字符
				} else {
					mEditTextPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());//设置光标为最后一个字符
				}
			}
		});
		// Delegates the left title button to this activity's own onClick(View), passing the same
		// view.
		titleLeft1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewRegistNextActivity.this.onClick(view);
			}
		});

		btn_regist.setButtonText(R.string.txt_finish_regist);
	}

	private void initCkb() {
		passwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//既能显示得了输入密码，也可以直接在EditText中显示字符串
					mEditTextPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());//设置光标为最后一个字符
				} else {
					mEditTextPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEditTextPw.setSelection(mEditTextPw.getText().length());//设置光标为最后一个字符
				}
			}
		});
	}

	/**
	 * Colours and links only part of the agreement string: the span runs from character index 7 to
	 * the end, so for a 12-character string, characters 7 through 11 open the agreement page. A
	 * string shorter than 7 characters would make setSpan throw.
	 */
	private void initAgreement() {
		SpannableString content = new SpannableString(getResources().getString(R.string.regist_new_agreement));
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				//按钮的点击事件
				WebViewActivity.gotoWebViewActivity(NewRegistNextActivity.this, "用户协议", bbd.USER_AGREEMENT);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Only the link colour is set; because super.updateDrawState is not called,
				// ClickableSpan's default underline and link colour are not applied.
				ds.setColor(getResources().getColor(R.color.new_login_blue_2e76ef));
			}
		};

		content.setSpan(clickableSpan, 7, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_agree.setText(content);
	}

	/**
	 * Submit entry point, wired to the submit view by the subclass.
	 */
	void submitClicked() {
		request2();
	}

	void agreeClicked() {
		WebViewActivity.gotoWebViewActivity(this, "用户协议", bbd.USER_AGREEMENT);
	}

	/**
	 * Presenter callbacks: success turns the registration result into a login session, and failure
	 * puts the submit button back into a usable state.
	 */
	IRegistPresenter rigist = new IRegistPresenter(this) {
		@Override
		public void onRigistOk(RegistResultBean rsltBean) {
			super.onRigistOk(rsltBean);

			loginBean = new LoginResultBean();
			loginBean.setMobile(rsltBean.getMobile());
			loginBean.setAccessToken(rsltBean.getAccessToken());
			loginBean.setLoginToken(rsltBean.getLoginToken());
			loginBean.setPassportId(rsltBean.getPassportId());
			loginBean.setUserName(rsltBean.getUserName());
			// A freshly registered user is stored with isNeedComplete "0", which onSuccess later
			// copies into UserManager.
			loginBean.setIsNeedComplete("0");
			// The passport id doubles as the uuid for the identify request and for the
			// registration callback.
			getUserInfo(loginBean.getPassportId());
		}

		@Override
		public void onRegistFail() {
			super.onRegistFail();
			btn_regist.b();
			btn_regist.setEnabled(true);
		}
	};

	/**
	 * Validates in a fixed order and stops at the first failure with a toast: empty name, empty
	 * password, name rules, password rules, then name equal to password. For example, name
	 * "abc123" and password "abc123" can pass both rule checks yet are refused by the last test.
	 * Only after every check passes are the inputs and button disabled and the request sent.
	 */
	private void request2() {
		// Logged before any validation, so every tap is recorded even when the input is then
		// rejected.
		PointLogger.getInstance().addPointLog("path_wsyhm_wczc", "0");
		String uName = mEditTextName.getText().toString();
		String psw = mEditTextPw.getText().toString();
		if (StringUtils.isEmpty(uName)) {
			showToast(getString(R.string.tip_input_username));
			return;
		}
		if (StringUtils.isEmpty(psw)) {
			showToast(getString(R.string.tip_input_psw));
			return;
		}

		// 验证用户名和密码
		CheckResponse cr = CheckUtils.CheckUserName(uName);
		if (!cr.isValid) {
			showToast(cr.rtMsg);
			return;
		}
		cr = CheckUtils.isValidPassword(psw);
		if (!cr.isValid) {
			showToast(cr.rtMsg);
			return;
		}
		if (uName.equals(psw)) {
			showToast(getString(R.string.tip_user_psw_notsame));
			return;
		}

		// 用户名密码格式验证成功!

		layoutUser.setEnabled(false);
		// The input layouts stay disabled until the identify request's onEnd re-enables them.
		layoutPsw.setEnabled(false);

		btn_regist.a();
		btn_regist.setEnabled(false);
		rigist.regist(uName, psw, phone, null, null);
	}

	/**
	 * Fetches the registered user's profile by uuid, which is formatted into the USER_IDENTIFY
	 * template. The headers come from loginBean, so this must only run after onRigistOk has filled
	 * it.
	 */
	final void getUserInfo(final String uuid) {
		String url = String.format(ApiUrls4.USER_IDENTIFY, uuid);
		JsonRequest<UserIdentifiedResult> request = new JsonRequest<UserIdentifiedResult>(0, url,
				null, new RequestHandlerListener<UserIdentifiedResult>(getContext()) {

			@Override
			public void onStart(Request request) {
				super.onStart(request);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				// Restores the button and both input layouts when the request ends.
				btn_regist.b();
				btn_regist.setEnabled(true);
				layoutUser.setEnabled(true);
				layoutPsw.setEnabled(true);
			}

			@Override
			public void onFailure(String requestUrl, int errorNo, String strMsg, Object caseArg) {
				// Shows the server's message and re-enables only the button.
				showToast(strMsg);
				btn_regist.b();
				btn_regist.setEnabled(true);
			}

			@Override
			public void onSuccess(String requestUrl, UserIdentifiedResult result) {
				// A non-zero retCode or a null loginBean skips everything below and still goes to
				// NewLoginActivity, so none of the session fields are saved on that path.
				if (result.getRetCode() == 0 && loginBean != null) {
					// The registration callback is sent before the session is stored, and its
					// response is ignored.
					sendRegistCallback(uuid);
					UserManager.getInstance().setPassportId(loginBean.getPassportId());
					UserManager.getInstance().setUserId(loginBean.getPassportId());
					UserManager.getInstance().setLoginName(loginBean.getUserName());
					// The login name comes from the registration result while the user name comes
					// from the fetched profile, so the two can differ.
					UserManager.getInstance().setUserName(result.getData().getUser().getUserName());
					UserManager.getInstance().setLoginToken(loginBean.getLoginToken());
					UserManager.getInstance().setAccessToken(loginBean.getAccessToken());
					UserManager.getInstance().setIsAdviser(result.getData().getIsAdviser());
					UserManager.getInstance().setMobile(loginBean.getMobile());
					UserManager.getInstance().setIsNeedComplete(loginBean.getIsNeedComplete());
					UserManager.getInstance().setTouguUserBean(result.getData().getUser());

					// Persisted after every setter above, so the saved copy contains all of them.
					UserManager.saveUserInfo(NewRegistNextActivity.this, UserManager.getInstance());
					StockUtils.jrjUserSSoid = loginBean.getPassportId();
					AppInfo.setLoginData(System.currentTimeMillis());
					((MyApplication) getApplication()).initImgLock(UserManager.getInstance().getUserId());
					bct.doSysnMyStock(NewRegistNextActivity.this);

					Intent intent = new Intent(getContext(), NewLoginActivity.class);
					// CLEAR_TOP brings back an existing NewLoginActivity in the task and removes
					// the activities above it, including this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
					sendBroadcast(new Intent("com.quanorio.tougu.logined"));
					startActivity(intent);
					finish();
					overridePendingTransition(0, R.anim.close_exit);
					// When the profile's new_user value is 2, the questionnaire is also started
					// after the login screen.
					if(result.getData().getNew_user() == 2){
						Intent quesIntent = new Intent(getContext(), QuestionnaireActivity.class);
						startActivity(quesIntent);
					}
				} else {
					Intent intent = new Intent(getContext(), NewLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					overridePendingTransition(0, R.anim.close_exit);
				}
			}
		}, UserIdentifiedResult.class) {
			@Override
			public void addCustomHeader(Map<String, String> header) {
				// Both headers read loginBean, which must be non-null when the request is sent.
				header.put("passportId", loginBean.getPassportId());
				header.put("accessToken", loginBean.getAccessToken());
			}
		};
		send(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Activity getContext() {
		return this;
	}

	/**
	 * 注册回调
	 */
	final void sendRegistCallback(final String userid) {
		// If ang.getInstance returns null, the callback is skipped silently.
		ang sp = ang.getInstance(this);
		if (sp == null) {
			return;
		}
		final String channelid = sp.getChannelid();
		// The user id and the stored channel id are formatted into the callback URL in that order.
		String url = String.format(ApiUrls4.REGIST_CALLBACK, userid, channelid);
		JsonRequest<Object> mRegisterCallBackCountRequest = new JsonRequest<Object>(0, url, null,
				new RequestHandlerListener<Object>(getContext()) {
					@Override
					public void onSuccess(String requestUrl, Object response) {
					}

				}, Object.class);
		send(mRegisterCallBackCountRequest);
	}
}
