/*
 * Runs the second step of password recovery for the ID number and masked mobile number handed over
 * from the first step. The user asks for an SMS code; when the server accepts, a RepasswdDisable
 * task disables the get-code label and counts down REPASSWD_INTERVAL seconds on it. The user then
 * enters the code and a new password, which is sent as an MD5 digest together with the ID number.
 * The countdown task is the one piece of shared mutable state: back, a new code request and
 * onDestroy each cancel it. mobileno and idNumber come from the arguments, or from the saved
 * instance state when there are no arguments.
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

import com.quanorio.stock.trade.dialogs.ChangedPasswordDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.user.request.FPChangePassRequest;
import com.quanorio.stock.trade.service.user.request.FPGetCodeRequest;
import com.quanorio.stock.trade.service.user.response.FPChangePassResponse;
import com.quanorio.stock.trade.service.user.response.GetCodeResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

/**
 * @描述： 忘记密码-第二步
 */
public class Forgetpass2Fragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = Forgetpass2Fragment.class.getName();
	/**
	 * Countdown length in seconds; RepasswdDisable ticks once a second, so the label shows 120
	 * down to 1 before re-enabling.
	 */
	private static final int REPASSWD_INTERVAL = 120 ;
	
	private TextView navTitle , navLeft , navRight ;
	/** 发送短信提示 */
	private TextView sendMsg ;
	/** 短信验证码输入 */
	private EditText vcode ;
	/** 获取短信验证码  */
	private TextView getVcode ;
	/** 密码  */
	private EditText passwd ;
	/** 选择是否显示密码  */
	private CheckBox showPass ; 
	/** 下一步  */
	private Button nextStep ;

	/**手机号 */
	private String mobileno;
	/** 身份证号 */
	private String idNumber;
	/** 定义获取验证码按钮禁用  */
	private RepasswdDisable repasswdDisable ;
	/**获取短信验证码 */
	private HttpPost getCodeHttpPost;
	/**修改密码 */
	private HttpPost changePassHttpPost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the layout of the registration second step; onActivityCreated replaces the
		// get-code and button texts.
		return inflater.inflate(R.layout.trade_fragment_regist_2, container, false);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView() ;
		
		navTitle = (TextView) view.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_forgetpass));
		
		navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setText(app.getString(R.string.nav_cancel));
		navLeft.setCompoundDrawables(null, null, null, null);
		navLeft.setPadding(20, 0, 20, 0);
		
		navRight = (TextView) view.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
		
		navLeft.setOnClickListener(this);
		
		// Arguments take priority over saved state; if neither exists, the back stack is popped,
		// yet the view binding below still runs.
		Bundle args = getArguments() ;
		if(args != null){
			mobileno = args.getString("mobileno");
			idNumber = args.getString("idNumber");
		}else if(savedInstanceState != null){
			mobileno = savedInstanceState.getString("mobileno");
			idNumber = savedInstanceState.getString("idNumber");
		}else{
			getFragmentManager().popBackStack();
		}
		
		sendMsg = (TextView) view.findViewById(R.id.send_msg);
		// regist_mobile_msg is filled with StringUtils.maskMobile(mobileno) rather than the full
		// number.
		sendMsg.setText(String.format(app.getString(R.string.regist_mobile_msg), StringUtils.maskMobile(mobileno)));
		
		vcode = (EditText) view.findViewById(R.id.vcode);
		
		getVcode = (TextView) view.findViewById(R.id.get_vcode);
		getVcode.setText("获取验证码");
		getVcode.setOnClickListener(this);
		
		passwd = (EditText) view.findViewById(R.id.passwd);
		
		showPass = (CheckBox) view.findViewById(R.id.show_pass);
		showPass.setOnClickListener(this);
		
		nextStep = (Button) view.findViewById(R.id.next_step);
		nextStep.setText("确定");
		nextStep.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId() ;
		if(id == R.id.nav_left){
			back();
		}else if(id == R.id.get_vcode){
			getVcode();
		}else if(id == R.id.show_pass){
			showPass();
		}else if(id == R.id.next_step) {
			nextStep();	
		}
	}
	
	@Override
	public void back() {
		// Cancelling before leaving stops the countdown thread, so it no longer posts updates to
		// getVcode once the fragment is gone.
		if ((repasswdDisable != null) && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true) ;
		}
		repasswdDisable = null ;
		super.back();
	}

	/**
	 * 获取短信验证码
	 */
	private void getVcode() {
		Logger.debug(TAG, "重新获取验证码");
		// Cancels a countdown that is still running; a new one starts only when the code request
		// succeeds.
		if ((repasswdDisable != null) && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true) ;
		}
		reVcode();
		
	}

	/**
	 * 显示密码
	 */
	private void showPass() {
		Logger.debug(TAG, "显示密码");
		// When checked, HideReturnsTransformationMethod shows the password as plain text; when
		// unchecked, PasswordTransformationMethod masks it again.
		if(showPass.isChecked()){
			 passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			 passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
	}
	/**
	 * 获取验证
	 */
	private void reVcode(){
		Logger.debug(TAG, "获取短信验证码");
		getCodeHttpPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/findpwd/getcode"));
		getCodeHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		
		FPGetCodeRequest requestObj = new FPGetCodeRequest();
		// The request carries only the ID number from step one and the passport id; the mobile
		// number shown on screen is not sent.
		requestObj.setIdNumber(idNumber);
		requestObj.setPassportId(AppInfo.jrjUserSSoid);
		
		String str = JSONUtils.toJsonString(requestObj);
	
		getCodeHttpPost.setPostData(str);
	
		getCodeHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			
			ProgressDialog tradingDialog ;
			
			@Override
			public void onStart() {
				tradingDialog = getProcessingView(getCodeHttpPost) ;
				if(tradingDialog != null) tradingDialog.show() ;
			}
			
			@Override
			public void onSuccess(String result) {
				GetCodeResponse res = JSONUtils.parseObject(result, GetCodeResponse.class) ;
				// Only a successful reply starts a new countdown; any error code shows a toast and
				// starts no timer.
				if(res.getRetcode() == 0){
					repasswdDisable = new RepasswdDisable() ;
					repasswdDisable.execute(REPASSWD_INTERVAL);
				}else if(res.getRetcode() > 0){
					makeToast(res.getMsg());
				}else if(res.getRetcode() < 0){
					makeToast(res.getMsg());
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error) ;
				} else {
					makeToast(error) ;
				}			
			}			
			
			@Override
			public void onFinish() {
				if(null != tradingDialog) tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！") ;
				
			}
		});
		submitHttpRequest(getCodeHttpPost);
	}

	/**
	 * 下一步
	 */
	private void nextStep() {
		Logger.debug(TAG, "下一步");
		
		//获取用户输入
		final String validCode = vcode.getText().toString();
		//验证用户输入
		if(StringUtils.isEmpty(validCode)){
			makeToast("输入验证码！");
			return;
		}
		
		String password = passwd.getText().toString();
		if(StringUtils.isEmpty(password)){
			makeToast("请输入新密码！");
			return;
		}
		//修改密码
		changePassHttpPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/findpwd/modifypwd"));
		changePassHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		
		FPChangePassRequest requestObj = new FPChangePassRequest();
		requestObj.setPassportId(AppInfo.jrjUserSSoid);
		requestObj.setIdNumber(idNumber);
		requestObj.setValidcode(validCode);
		// The new password is hashed with StringUtils.md5 before it is put in the JSON, so the
		// typed text itself is not sent.
		requestObj.setPasswd(StringUtils.md5(password));
	
		String str = JSONUtils.toJsonString(requestObj);
	
		changePassHttpPost.setPostData(str);
	
		changePassHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			
			ProgressDialog tradingDialog ;
			
			@Override
			public void onStart() {
				tradingDialog = getProcessingView(changePassHttpPost) ;
				if(tradingDialog != null) tradingDialog.show() ;
			}
			
			@Override
			public void onSuccess(String result) {
				FPChangePassResponse res = JSONUtils.parseObject(result, FPChangePassResponse.class) ;
				// On success a dialog is shown; its confirm calls this fragment's back(), which
				// cancels the countdown and then leaves the screen.
				if(res.getRetcode() == 0){
					ChangedPasswordDialog dialog = new ChangedPasswordDialog(getActivity(), "设置成功，请使用新密码登陆");
					dialog.setChangePassListener(new ChangedPasswordDialog.ChangePassListener() {
						
						@Override
						public void onConfirm() {
							back();
							
						}
					});
					dialog.show();
					
				}else if(res.getRetcode() > 0){
					makeToast(res.getMsg());
				}else if(res.getRetcode() < 0){
					makeToast(res.getMsg());
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String error) {
				if (statusCode == 408) {
					makeToast(error) ;
				} else {
					makeToast(error) ;
				}			
			}			
			
			@Override
			public void onFinish() {
				if(null != tradingDialog) tradingDialog.dismiss();
				Logger.debug(TAG, "请求结束！") ;
				
			}
		});
		submitHttpRequest(changePassHttpPost);
	}
	
	/**
	 * 定义获取验证码线程
	 */
	class RepasswdDisable extends AsyncTask<Integer, Integer, Integer> {
		
		/**
		 * Private, so only this fragment creates it (in reVcode); as an inner class it updates the
		 * fragment's getVcode label directly.
		 */
		private RepasswdDisable() {
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// For input 120 it publishes 120, sleeps one second, publishes 119, and so on down to
			// 1, then returns once t reaches 0.
			int t = params[0] ;
			while (t > 0) {
				publishProgress(t);
				try {
					Thread.sleep(1000);
					t -- ;
				} catch (InterruptedException e) {
					// cancel(true) interrupts the sleep and ends the loop early; a cancelled task
					// then gets onCancelled instead of onPostExecute, so the label is not reset.
					return 0 ;
				}
			} 
			return 0 ;
		}
		
		@Override
		protected void onProgressUpdate(Integer... temp) {
			int t = temp[0]; 
			// Runs on the UI thread for each published value, e.g. "45秒后\n重新获取" when 45 seconds
			// remain.
			getVcode.setText(t+"秒后\n重新获取");
			Logger.info(TAG, "读秒 ： " + t);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs only after the full countdown: the label becomes clickable again with the text
			// "重新获取" and the blue colour.
			getVcode.setText("重新获取");
			getVcode.setEnabled(true) ;
			getVcode.setTextColor(app.getResources().getColor(R.color.font_3786d6)) ;
		}
		
		@Override
		protected void onPreExecute() {
			// Disables the label before the background loop starts, so no second code can be
			// requested during the countdown.
			getVcode.setEnabled(false) ;
			getVcode.setTextColor(getActivity().getResources().getColor(R.color.font_777777)) ;
		}
		
		@Override
		protected void onCancelled(Integer result) {
			Logger.info(TAG, "取消计时");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "ForgetPass2 onDestroy");
		// Cancelling here interrupts the sleeping thread, so the countdown does not keep running
		// after the fragment is destroyed.
		if ((repasswdDisable != null) && !repasswdDisable.isCancelled()) {
			repasswdDisable.cancel(true) ;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same keys as the arguments, so onActivityCreated can restore both values when
		// it is recreated without arguments.
		outState.putString("mobileno", mobileno);
		outState.putString("idNumber", idNumber);
		super.onSaveInstanceState(outState);
	}
}
