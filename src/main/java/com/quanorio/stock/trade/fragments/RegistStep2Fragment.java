/*
 * Second registration step: it shows the masked mobile number, collects the SMS verification code
 * and a password, and posts them as a JSON registration request. If the server accepts, it swaps
 * in RegistStep3Fragment. A RepasswdDisable countdown keeps the resend button disabled for
 * REPASSWD_INTERVAL seconds. The countdown starts when the view is set up and starts again after
 * each successful resend. Back, the resend click and onDestroy all cancel it. mobileno comes from
 * the fragment arguments or from saved state, and onSaveInstanceState writes it back so it
 * survives recreation.
 */
package com.quanorio.stock.trade.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.user.request.GetCodeRequest;
import com.quanorio.stock.trade.service.user.request.RegistRequest;
import com.quanorio.stock.trade.service.user.response.GetCodeResponse;
import com.quanorio.stock.trade.service.user.response.RegistResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

public class RegistStep2Fragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = RegistStep2Fragment.class.getName();

	/**
	 * Countdown length in seconds. RepasswdDisable ticks once per second, so 120 keeps the resend
	 * button disabled for about two minutes.
	 */
	private static final int REPASSWD_INTERVAL = 120;

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	private TextView sendMsg;
	private EditText vcode;
	private TextView getVcode;
	private EditText passwd;
	private CheckBox showPass;
	private Button nextStep;

	/**
	 * Kept as fields so the anonymous response handlers can pass the same request object to
	 * getProcessingView.
	 */
	private HttpPost registHttpPost;
	private HttpPost getCodeHttpPost;
	private String mobileno;

	/**
	 * The countdown currently running. reVcode replaces it after a successful resend, and back()
	 * sets it to null.
	 */
	private RepasswdDisable repasswdDisable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.trade_fragment_regist_2,
						container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();
		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_regist2));
		navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setText(null);
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		navLeft.setOnClickListener(this);

		// Arguments take precedence over saved state. If neither exists, the fragment pops itself
		// off the back stack, and mobileno stays null for the rest of this setup.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mobileno = bundle.getString("mobileno");
		} else if (savedInstanceState != null) {
			mobileno = savedInstanceState.getString("mobileno");
		} else {
			this.getFragmentManager().popBackStack();
		}

		sendMsg = (TextView) view.findViewById(R.id.send_msg);
		sendMsg.setText(String.format(
				app.getString(R.string.send_msg),
				StringUtils.maskMobile(mobileno)));
		vcode = (EditText) view.findViewById(R.id.vcode);
		getVcode = (TextView) view.findViewById(R.id.get_vcode);
		getVcode.setOnClickListener(this);
		passwd = (EditText) view.findViewById(R.id.passwd);
		showPass = (CheckBox) view.findViewById(R.id.show_pass);
		showPass.setOnClickListener(this);
		nextStep = (Button) view.findViewById(R.id.next_step);
		nextStep.setOnClickListener(this);

		// The countdown starts as soon as the screen is built, so the resend button begins
		// disabled.
		repasswdDisable = new RepasswdDisable();
		repasswdDisable.execute(REPASSWD_INTERVAL);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_left) {
			back();
		} else if (v.getId() == R.id.get_vcode) {
			getVcode();
		} else if (v.getId() == R.id.show_pass) {
			showPass();
		} else if (v.getId() == R.id.next_step) {
			nextStep();
		}
	}

	@Override
	public void back() {
		// cancel(true) interrupts the sleeping background thread, so doInBackground returns early
		// and onCancelled runs instead of onPostExecute.
		if (repasswdDisable != null && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true);
		}
		repasswdDisable = null;
		super.back();
	}

	private void getVcode() {
		Logger.debug(TAG, "重新获取验证码");
		// Any running countdown is stopped before the new request. The button is only re-disabled
		// if the server returns retcode 0.
		if (repasswdDisable != null && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true);
		}
		reVcode();
	}

	private void showPass() {
		Logger.debug(TAG, "显示密码");
		// Checked shows the password as plain text; unchecked masks it again.
		if (showPass.isChecked()) {
			passwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			passwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	/**
	 * Checks run in order: empty code, empty password, then the strength rule in
	 * StringUtils.passIsAvaliable. The first failure shows a toast and returns without sending
	 * anything.
	 */
	private void nextStep() {
		Logger.debug(TAG, "下一步");
		String mvcode = vcode.getText().toString();
		String pwd = passwd.getText().toString();
		if (StringUtils.isEmpty(mvcode)) {
			makeToast("输入验证码！");
			return;
		}
		if (StringUtils.isEmpty(pwd)) {
			makeToast("输入登录密码！");
			return;
		}
		boolean avaliable = StringUtils.passIsAvaliable(pwd);
		if (!avaliable) {
			makeToast("密码须8位以上数字和字母组合！");
			return;
		}

		registHttpPost = new HttpPost(
				HttpConfig.getFormatPostUrl("/sapi/v2/user/regist"));
		registHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));

		RegistRequest registRequest = new RegistRequest();
		registRequest.setPassportId(AppInfo.jrjUserSSoid);
		registRequest.setMobileno(mobileno);
		// The server receives StringUtils.md5 of the typed password, not the password itself.
		registRequest.setPasswd(StringUtils.md5(pwd));
		registRequest.setValidcode(mvcode);

		String postData = JSONUtils.toJsonString(registRequest);
		registHttpPost.setPostData(postData);

		registHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				// The dialog may be null, so both show and dismiss are guarded.
				tradingDialog = getProcessingView(registHttpPost);
				if (tradingDialog != null)
					tradingDialog.show();
			}

			@Override
			public void onSuccess(String content) {
				RegistResponse registResponse = JSONUtils.parseObject(content,
						RegistResponse.class);
				// Retcode 0 means success. Any other value, positive or negative, shows the
				// server's message and stays on this screen.
				if (registResponse.getRetcode() == 0) {
					// The mobile number is stored as the login user's name before step 3 is shown.
					app.getLoginUser().setLoginName(mobileno);
					RegistStep3Fragment fragment = new RegistStep3Fragment();
					replaceFragment(R.id.container, fragment,
							"registStep3Fragment", false);
				} else if (registResponse.getRetcode() > 0) {
					makeToast(registResponse.getMsg());
				} else if (registResponse.getRetcode() < 0) {
					makeToast(registResponse.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String content) {
				// Both branches do the same thing: the failure content is shown as a toast
				// whatever the status code.
				if (statusCode == 408) {
					makeToast(content);
				} else {
					makeToast(content);
				}
			}

			@Override
			public void onFinish() {
				if (tradingDialog != null)
					tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！");
			}
		});
		submitHttpRequest(registHttpPost);
	}

	/**
	 * Requests a new SMS code for mobileno with codetype "201". The countdown restarts only when
	 * the response has retcode 0.
	 */
	private void reVcode() {
		Logger.debug(TAG, "获取短信验证码");
		getCodeHttpPost = new HttpPost(
				HttpConfig.getFormatPostUrl("/sapi/v2/user/get/code"));
		getCodeHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
				"application/json"));

		GetCodeRequest getCodeRequest = new GetCodeRequest();
		getCodeRequest.setMobileno(mobileno);
		getCodeRequest.setCodetype("201");

		String postData = JSONUtils.toJsonString(getCodeRequest);
		getCodeHttpPost.setPostData(postData);

		getCodeHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				tradingDialog = getProcessingView(getCodeHttpPost);
				if (tradingDialog != null)
					tradingDialog.show();
			}

			@Override
			public void onSuccess(String content) {
				GetCodeResponse getCodeResponse = JSONUtils.parseObject(
						content, GetCodeResponse.class);
				if (getCodeResponse.getRetcode() == 0) {
					// A fresh task is needed because an AsyncTask instance can be executed only
					// once.
					repasswdDisable = new RepasswdDisable();
					repasswdDisable.execute(REPASSWD_INTERVAL);
				} else if (getCodeResponse.getRetcode() > 0) {
					makeToast(getCodeResponse.getMsg());
				} else if (getCodeResponse.getRetcode() < 0) {
					makeToast(getCodeResponse.getMsg());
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

			@Override
			public void onFinish() {
				if (tradingDialog != null)
					tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！");
			}
		});
		submitHttpRequest(getCodeHttpPost);
	}

	// Counts down the seconds until a new verification code may be requested
	class RepasswdDisable extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// params[0] is the starting count. With 120, progress shows 120, 119 … 1, each
			// followed by a one-second sleep, then onPostExecute runs.
			int num = params[0];
			while (num > 0) {
				publishProgress(num);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt, which cancel(true) causes, ends the count at once.
					return 0;
				}
				num--;
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... params) {
			// Runs on the UI thread, so the resend button's label can be updated here directly.
			int num = params[0];
			getVcode.setText(num + "秒后\n重新获取");
			Logger.info(TAG, "读秒 ： " + num);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// After the full count the button becomes clickable again and gets its active color.
			getVcode.setText("重新获取");
			getVcode.setEnabled(true);
			getVcode.setTextColor(app.getResources().getColor(
					R.color.font_3786d6));
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the first tick, disabling the button and greying it.
			getVcode.setEnabled(false);
			getVcode.setTextColor(getActivity().getResources().getColor(
					R.color.font_777777));
		}

		@Override
		protected void onCancelled(Integer result) {
			Logger.info(TAG, "取消计时");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "RegistStep2 onDestroy");
		// Stops a running countdown when the fragment is destroyed.
		if (repasswdDisable != null && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// This saved value is what onActivityCreated falls back to when arguments are absent.
		savedInstanceState.putString("mobileno", mobileno);
	}

}
