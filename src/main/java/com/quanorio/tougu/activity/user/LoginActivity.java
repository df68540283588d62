/*
 * Signs a user in, either from an on-screen form or, for auto login, from a name and password
 * carried in the launching intent, and then decides where the user goes next. doLogin posts the
 * credentials; on result code 0 it stores the response in loginBean and chains into getUserInfo,
 * which sends an identity request with passportId and accessToken headers, fills the shared
 * UserManager singleton and persists it. Depending on whether a user name and mobile number are
 * present, it opens a FindPass screen for a result, a questionnaire or the requested target
 * activity, and broadcasts LOGINED_ACTION. getUserInfo only completes a login after a successful
 * doLogin has set loginBean. The create, resume and new-intent hooks finish the activity whenever
 * UserManager already reports a login.
 */
package com.quanorio.tougu.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.QuestionnaireActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.tougu.UserIdentifiedResult;
import com.quanorio.tougu.utils.EncryptAndDecrypt;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.ClearEditText;
import com.quanorio.trade.base.AppInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.OnSuccessListener;
import unnamed.PushManager;
import unnamed.StockUtils;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.MessageManager;
import unnamed.AppLogger;
import unnamed.AccountUrls;
import unnamed.ApiUrls4;
import unnamed.JsonRequest;

public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getName();

	/**
	 * Read from BUNDLE_PARAM_LOGIN_TYPE; any value other than LOGIN_TYPE_AUTO, including a missing
	 * extra, takes the normal form path.
	 */
	public static final int LOGIN_TYPE_NORMAL = 0;
	public static final int LOGIN_TYPE_AUTO = 1;

	public static final String BUNDLE_PARAM_LOGIN_TYPE = "BUNDLE_PARAM_LOGIN_TYPE";
	public static final String BUNDLE_PARAM_LOGIN_NAME = "BUNDLE_PARAM_LOGIN_NAME";
	public static final String BUNDLE_PARAM_LOGIN_PASSWD = "BUNDLE_PARAM_LOGIN_PASSWD";
	public static final String BUNDLE_PARAM_TARGET_ACTIVITY = "BUNDLE_PARAM_TARGET_ACTIVITY";
	public static final String BUNDLE_PARAM_TARGET_ACTIVITY_TYPE = "BUNDLE_PARAM_TARGET_ACTIVITY_TYPE";

	/**
	 * LOGINED_RESPONSE_CODE is set as this activity's result once login completes;
	 * UPDATE_RESPONSE_CODE is the request code used when opening a FindPass screen, and
	 * onActivityResult checks for it.
	 */
	public static final int LOGINED_RESPONSE_CODE = 1021;
	public static final int UPDATE_RESPONSE_CODE = 1022;

	public static final String LOGINED_ACTION = "com.quanorio.tougu.logined";

	private ClearEditText loginName;
	private EditText passwd;
	private Button login;
	private TextView findPass;
	/**
	 * Holds the login response from doLogin so the identity callback can copy its tokens into
	 * UserManager; it stays null until a login succeeds, and the identity success branch checks
	 * for that.
	 */
	private LoginResultBean loginBean;

	/**
	 * Fully qualified class name from the intent, resolved by reflection after login;
	 * targetActivityType only matters for the consulting-to-opinion redirect.
	 */
	private String targetActivity;
	private int targetActivityType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A user who is already logged in never sees this screen: the activity finishes before any
		// content view is set.
		if (UserManager.getInstance().isLogin()) {
			this.finish();
		} else {

			int loginType = getIntent().getIntExtra(BUNDLE_PARAM_LOGIN_TYPE, 0);
			targetActivity = getIntent()
					.getStringExtra(BUNDLE_PARAM_TARGET_ACTIVITY);
			targetActivityType = getIntent().getIntExtra(
					BUNDLE_PARAM_TARGET_ACTIVITY_TYPE, 0);
			switch (loginType) {
			case LOGIN_TYPE_AUTO:
				initAutoLogin();
				break;

			default:
				normalLogin();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers returning here after another screen, such as registration, has logged the user
		// in.
		if (UserManager.getInstance().isLogin()) {
			this.finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (UserManager.getInstance().isLogin()) {
			this.finish();
		}
	}

	/**
	 * 自动登录
	 */
	private void initAutoLogin() {
		// Auto login needs both extras to be non-empty. With both present, a translucent theme and
		// an empty half-transparent frame replace the form, so only the progress dialog shows over
		// the previous screen.
		String username = getIntent().getStringExtra(BUNDLE_PARAM_LOGIN_NAME);
		String password = getIntent().getStringExtra(BUNDLE_PARAM_LOGIN_PASSWD);
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
			this.setTheme(android.R.style.Theme_Translucent);
			FrameLayout parent = new FrameLayout(this);
			parent.setBackgroundColor(getResources().getColor(
					R.color.half_transparent));
			this.setContentView(parent);

			doLogin(username, password);
		} else {
			// The same intent is reused so target-activity extras carry over; forcing type 0 sends
			// the relaunched copy down the default normalLogin branch.
			Intent intent = getIntent();
			intent.setClass(LoginActivity.this, LoginActivity.class);
			intent.putExtra(BUNDLE_PARAM_LOGIN_TYPE, 0);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * 普通登录
	 */
	private void normalLogin() {
		this.setContentView(R.layout.activity_login);

		this.setTitle("登录");
		loginName = (ClearEditText) findViewById(R.id.login_name);
		// The last successful name is decrypted from preferences, and the cursor is placed after
		// it.
		String lastLoginName = getLastLoginName();
		if (!StringUtils.isEmpty(lastLoginName)) {
			loginName.setText(lastLoginName);
			loginName.setSelection(lastLoginName.length());
		}

		loginName
				.setOnTextClearListener(new ClearEditText.OnTextClearListener() {

					@Override
					public void onClear() {
						// Clearing the field also erases the stored name, so the next launch opens
						// with an empty field.
						saveLastLoginName(null);
					}
				});

		passwd = (EditText) findViewById(R.id.passwd);
		passwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Either the keyboard's Done action or a hardware Enter runs the same validation
				// as tapping the button. The field login is assigned below, but this listener only
				// fires after normalLogin returns. Returning false leaves the editor's default
				// handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					login.performClick();
				}
				return false;
			}
		});

		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		findPass = (TextView) findViewById(R.id.find_pass);
		findPass.setOnClickListener(this);

		// The title views come from BaseActivity; the right one becomes the register button
		// handled by the title_right2 case in onClick.
		titleLeft1.setBackgroundResource(R.drawable.title_finish);
		titleRight2.setText("注册");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			String loginID = loginName.getText().toString();
			// An empty name or password shows a toast and breaks out without sending any request.
			if (StringUtils.isEmpty(loginID)) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				break;
			}
			String loginPwd = passwd.getText().toString();
			if (StringUtils.isEmpty(loginPwd)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}

			doLogin(loginID, loginPwd);

			break;
		case R.id.find_pass:
			startActivity(new Intent(LoginActivity.this,
					FindPass1Activity.class));
			break;
		case R.id.title_right2:
			startActivity(new Intent(LoginActivity.this,
					Regist1Activity_.class));
			break;
		default:
			break;
		}
	}

	private void doLogin(final String loginID, String loginPwd) {

		// The password is sent as two MD5 digests: passwd hashes the lowercased text and passwd1
		// the raw text, so "Abc1" gives md5("abc1") and md5("Abc1"). deviceId is added only when
		// UserManager has one, and deviceType is fixed at "1".
		Map<String, String> param = new HashMap<String, String>();
		param.put("loginID", loginID);
		param.put("passwd",
				StringUtils.md5(loginPwd.toLowerCase(Locale.CHINA)));
		param.put("passwd1", StringUtils.md5(loginPwd));
		param.put("charset", "utf8");
		
		if (!StringUtils.isEmpty(UserManager.getInstance().getDeivceId())) {
			param.put("deviceId", UserManager.getInstance().getDeivceId());
		}
		param.put("deviceType", "1");
		

		// 1 = POST
		Request request = new JsonRequest<LoginResultBean>(1,
				AccountUrls.LOGIN, param, new RequestHandlerListener<LoginResultBean>(
						getContext()) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);

						// The dialog is keyed to this request and hidden again in onEnd, whatever
						// the outcome.
						showDialog(request, "正在登录...");
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);

						hideDialog(request);
					}

					@Override
					public void onSuccess(String requestUrl, LoginResultBean result) {
						// Every login response is logged to PointLogger under event "10000" with
						// its code and message, before any branching.
						PointLogger.getInstance().addLog("10000",AccountUrls.LOGIN,String.valueOf(result.getResultCode()),result.getResultMsg());
						// Code 0 saves the name, writes the result, starts the identity request
						// and registers the device for push. Push registration success also
						// finishes the activity, independently of the identity request.
						if (result.getResultCode() == 0) {
							saveLastLoginName(loginID);

							loginBean = result;
							LoginResultBean.writeLoginResult(LoginActivity.this,result);

							getUserInfo(loginBean.getPassportId(),loginBean.getAccessToken());
							PushManager.getPushClient().registDevice(result.getPassportId(), new OnSuccessListener(){
								
								@Override
								public void onSuccess() {
									if (LoginActivity.this != null) {
										LoginActivity.this.finish();
									}
								}
							});
						} else {
							Toast.makeText(LoginActivity.this, result.getResultMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(String url, int errorNo,String strMsg, Object errorObj) {
						// A LoginResultBean error body is mapped to a toast: codes 1, -1, 2 and 6
						// each get their own message, and any other code shows an unknown-error
						// toast. Other failures fall back to the listener's default handling.
						if(errorObj!=null && errorObj instanceof LoginResultBean){
							LoginResultBean result = (LoginResultBean) errorObj;
							PointLogger.getInstance().addLog("10000",AccountUrls.LOGIN,String.valueOf(result.getResultCode()),result.getResultMsg());
							if (result.getResultCode() == 1) {
								Toast.makeText(LoginActivity.this, "用户名或密码错误",
										Toast.LENGTH_SHORT).show();
							}else if(result.getResultCode() == -1){
								Toast.makeText(LoginActivity.this, "非法参数",
										Toast.LENGTH_SHORT).show();
							}else if(result.getResultCode() == 2){
								Toast.makeText(LoginActivity.this, "服务内部错误",
										Toast.LENGTH_SHORT).show();
							}else if(result.getResultCode() == 6){
								Toast.makeText(LoginActivity.this, "1小时内连续输入错误5次，需要60分钟后再登录",
										Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(LoginActivity.this, "未知错误",
										Toast.LENGTH_SHORT).show();
							}
						}else{
							super.onFailure(url, errorNo, strMsg, errorObj);
						}
					}

				}, LoginResultBean.class);

		send(request);
	}
	
	private void getUserInfo(final String userid,final String accessToken) {
		
		// The identity URL is a format string filled with the passport id.
		String url = String.format(ApiUrls4.USER_IDENTIFY, userid);
		
		AppLogger.error(TAG, "login url : "+url);
		
		// 0 = GET
		Request request = new JsonRequest<UserIdentifiedResult>(
				0, url, null, new RequestHandlerListener<UserIdentifiedResult>(
						getContext()) {
					
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						
						showDialog(request, "正在登录...");
					}
					
					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						
						hideDialog(request);
					}
					
					@Override
					public void onSuccess(String requestUrl, UserIdentifiedResult result) {
						PointLogger.getInstance().addLog("10001",ApiUrls4.USER_IDENTIFY,String.valueOf(result.getRetCode()),result.getMsg());
						// Completing login needs both a zero retCode and the loginBean saved by
						// doLogin; otherwise only a failure toast is shown.
						if (result.getRetCode() == 0 && loginBean!=null) {
							Toast.makeText(LoginActivity.this, "登录成功",Toast.LENGTH_SHORT).show();
							
							// The passport id is stored as both passport id and user id, so later
							// getUserId calls return it.
							UserManager.getInstance().setPassportId(loginBean.getPassportId());
							UserManager.getInstance().setUserId(loginBean.getPassportId());
							UserManager.getInstance().setLoginName(loginBean.getUserName());
							UserManager.getInstance().setUserName(result.getData().getUser().getUserName());
							UserManager.getInstance().setLoginToken(loginBean.getLoginToken());
							UserManager.getInstance().setAccessToken(loginBean.getAccessToken());
							UserManager.getInstance().setIsAdviser(result.getData().getIsAdviser());
							UserManager.getInstance().setMobile(loginBean.getMobile());
							UserManager.getInstance().setTouguUserBean(result.getData().getUser());
							MessageManager.getInstance().updateMessageInfo();
							// Persisting must come after all the setters above, or the saved copy
							// would miss fields.
							UserManager.saveUserInfo(LoginActivity.this,UserManager.getInstance());
							StockUtils.jrjUserSSoid = loginBean.getPassportId();
							AppInfo.setLoginData(System.currentTimeMillis());
							
							// Routing by profile: with neither a name nor a mobile number,
							// FindPass1 opens with type 2; with a mobile number only, FindPass2
							// opens with type 3 and the phone; with a name only, FindPass1 opens
							// with type 3. Each of these waits for onActivityResult. Only when
							// both are present does login complete here. BUNDLE_PARAM_NEWUSER is
							// true when getNew_user() is 2.
							if (StringUtils.isEmpty(UserManager.getInstance().getUserName()) && StringUtils.isEmpty(UserManager.getInstance().getMobile())){
								Intent intent = new Intent(LoginActivity.this, FindPass1Activity.class);
								intent.putExtra("param_type", 2);
								intent.putExtra("passport_id", UserManager.getInstance().getUserId());
								intent.putExtra("sp_token", UserManager.getInstance().getAccessToken());
								intent.putExtra("BUNDLE_PARAM_NEWUSER", result.getData().getNew_user()==2?true:false);
								startActivityForResult(intent, UPDATE_RESPONSE_CODE);
							}else if(!StringUtils.isEmpty(UserManager.getInstance().getMobile()) && StringUtils.isEmpty(UserManager.getInstance().getUserName())){
								Intent intent = new Intent(LoginActivity.this, FindPass2Activity.class);
								intent.putExtra("param_type", 3);
								intent.putExtra("phone_num", UserManager.getInstance().getMobile());
								intent.putExtra("passport_id", UserManager.getInstance().getUserId());
								intent.putExtra("sp_token", UserManager.getInstance().getAccessToken());
								intent.putExtra("BUNDLE_PARAM_NEWUSER",result.getData().getNew_user()==2?true:false);
								startActivityForResult(intent, UPDATE_RESPONSE_CODE);
							}else if(StringUtils.isEmpty(UserManager.getInstance().getMobile()) && !StringUtils.isEmpty(UserManager.getInstance().getUserName())){
								Intent intent = new Intent(LoginActivity.this, FindPass1Activity.class);
								intent.putExtra("param_type", 3);
								intent.putExtra("passport_id", UserManager.getInstance().getUserId());
								intent.putExtra("sp_token", UserManager.getInstance().getAccessToken());
								intent.putExtra("BUNDLE_PARAM_NEWUSER",result.getData().getNew_user()==2?true:false);
								startActivityForResult(intent, UPDATE_RESPONSE_CODE);
							}else{
								// A new_user value of 2 opens the questionnaire instead of any
								// requested target.
								if(result.getData().getNew_user()==2){
									Intent intent = new Intent(LoginActivity.this.getContext(),QuestionnaireActivity.class);
									startActivity(intent);
								}else if (!StringUtils.isEmpty(targetActivity)) {
									// Advisers (isTougu) asking for the consulting screen with a
									// positive target type are sent to the opinion-writing screen
									// instead.
									if ("com.quanorio.tougu.activity.OpenConsultingActivity".equals(targetActivity) && UserManager.getInstance().isTougu() && targetActivityType > 0) {
										targetActivity = "com.quanorio.tougu.activity.WriteOpinionActivity";
									}
									try {
										Class targetClazz = Class.forName(targetActivity);
										if (targetClazz != null) {
											// The incoming intent is reused, so its original
											// extras are forwarded along with username and userid.
											Intent intent = LoginActivity.this.getIntent();
											intent.putExtra("username", UserManager.getInstance().getUserName());
											intent.putExtra("userid", UserManager.getInstance().getUserId());
											intent.setClass(LoginActivity.this, targetClazz);
											startActivity(intent);
										}
									} catch (ClassNotFoundException e) {
										AppLogger.error(TAG,"not activity found",e);
									}
								}
								// These run after either branch above, and also when no target was
								// given or the class lookup failed.
								setResult(LOGINED_RESPONSE_CODE);
								setLoginedBroadcast();
								sendBroadcast(new Intent("SELF_MANAGE_REFRESH"));	
								sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
								LoginActivity.this.finish();
							}
						}else {
							Toast.makeText(LoginActivity.this, "登录失败",Toast.LENGTH_SHORT).show();
						}
						
					}
					
					@Override
					public void onFailure(String url, int errorNo,String strMsg, Object errorObj) {
						// A BaseResultWeb error body is only logged under "10001" and shows no
						// toast; other failures use the default handling.
						if (errorObj != null && errorObj instanceof BaseResultWeb) {
							BaseResultWeb baseResult = (BaseResultWeb) errorObj;
							PointLogger.getInstance().addLog("10001",ApiUrls4.USER_IDENTIFY,String.valueOf(baseResult.getRetCode()),baseResult.getMsg());
						}else{
							super.onFailure(url, errorNo, strMsg, errorObj);
						}
					}
				}, UserIdentifiedResult.class) {
			
			@Override
			public void addCustomHeader(Map<String, String> map) {
				map.put("passportId", userid);
				map.put("accessToken", accessToken);
			}
			
		};
		send(request);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A FindPass result of 1031 counts as a completed profile and finishes the login. Any
		// other result for that request code clears the user info stored by getUserInfo, so the
		// login is undone. All other request codes go to the superclass.
		if (requestCode == UPDATE_RESPONSE_CODE && (resultCode==1031 || resultCode==1031) ){
			setResult(LOGINED_RESPONSE_CODE);
			setLoginedBroadcast();
			LoginActivity.this.finish();
		}else if(requestCode == UPDATE_RESPONSE_CODE){
			UserManager.getInstance().clearUserInfo(this);
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Receivers of LOGINED_ACTION are notified both on direct completion and after a FindPass
	 * screen returns 1031.
	 */
	private void setLoginedBroadcast() {
		Intent intent = new Intent();
		intent.setAction(LOGINED_ACTION);
		sendBroadcast(intent);
	}

	/**
	 * The name is stored encrypted under "last_login_name" and is decrypted only when non-empty,
	 * so a missing value is returned as null.
	 */
	private String getLastLoginName() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String loginName = sp.getString("last_login_name", null);
		if (!StringUtils.isEmpty(loginName)) {
			loginName = EncryptAndDecrypt.decrypt_aex(loginName);
		}
		return loginName;
	}

	/**
	 * A null or empty name skips encryption and is written as is; this is how the clear listener
	 * resets the stored value. commit writes synchronously.
	 */
	private void saveLastLoginName(String loginName) {
		if (!StringUtils.isEmpty(loginName)) {
			loginName = EncryptAndDecrypt.encrypt_aex(loginName);
		}

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sp.edit();
		e.putString("last_login_name", loginName);
		e.commit();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
