/*
 * Logs in with a passport id and access token by POSTing them as a JSON map. On a zero retcode it
 * copies the returned session and profile fields into the application's login user, saves them,
 * and broadcasts TradeEnterActivity.ACTION_TRADE_LOGIN. HTTP failures and nonzero retcodes both
 * toast the message and call onLoginFailure with the HTTP status or the retcode. onLoginFinish
 * runs once after every request. Unlike the other presenters it is built from an Activity, which
 * onPassportLogin uses to reach the application.
 */
package com.quanorio.stock.trade.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.LoginPPResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

//登录（一账通登录）
public class LoginPresenter extends BasePresenter {
	
	private final static String TAG = "LoginPresenter";

	public LoginPresenter(Activity activity) {
		super(activity);
	}

	//请求对外接口 - 一账通登录
	public void login(String passportId, String accessToken){
		// The two-argument overload always shows the progress dialog.
		login(passportId, accessToken, true);
	}
	//请求对外接口 - 一账通登录
	public void login(String passportId, String accessToken, final boolean isShowDialog){
		final HttpPost post = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/user/passport/login"));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("passportId", passportId);
		map.put("accessToken", accessToken);
		post.setPostData(JSONUtils.toJsonString(map));
		post.setHttpResponseListener(new HttpResponseHandler() {
			
			private ProgressDialog tradingDialog;
			
			@Override
			public void onStart() {
				if(isShowDialog){
					tradingDialog = showProgressDialog(post);
				}
			}
			
			@Override
			public void onFailure(int httpCode, String message) {
				if(httpCode == 408){
					showToast(message);
				}else{
					showToast(message);
				}
				// The HTTP status is passed on, so onLoginFailure may receive either an HTTP
				// status or a nonzero server retcode; retcode 0 never reaches it.
				onLoginFailure(httpCode);
			}
			
			@Override
			public void onSuccess(String retString) {
				LoginPPResponse response = JSONUtils.parseObject(retString, LoginPPResponse.class);
				if(response.getRetcode() == 0){
					onPassportLogin(response);
				}else if(response.getRetcode() > 0){
					showToast(response.getMsg());
					onLoginFailure(response.getRetcode());
				}else if(response.getRetcode() < 0){
					showToast(response.getMsg());
					onLoginFailure(response.getRetcode());
				}
			}
			
			@Override
			public void onFinish() {
				// The dialog is hidden before onLoginFinish runs, and both happen after success or
				// failure.
				hideProgressDialog(tradingDialog);
				onLoginFinish();
				Logger.debug(TAG, "请求结束！");
			}
		});
		submitHttpRequest(post);
	}
	
	//登录成功方法
	public void onPassportLogin(LoginPPResponse response){
		JRJAppApplication application = (JRJAppApplication) activity.getApplication();
		application.getLoginUser().setSessionId(response.getData().getSessionId());
		application.getLoginUser().setUserId(response.getData().getUserId());
		// haveBroker is true only when flag equals the exact string "true"; null or any other
		// value gives false.
		application.getLoginUser().setHaveBroker("true".equals(response.getData().getFlag()) ? true : false);
		application.getLoginUser().setMobileno(response.getData().getMobileNo());
		application.getLoginUser().setRealName(response.getData().getRealName());
		application.getLoginUser().setCompleteInvite("false".equals(response.getData().getIsInvitateCode()) ? true : false);
		application.getLoginUser().setInviteCode(response.getData().getInvitateCode());
		// The user info is saved before the login broadcast is sent.
		application.getLoginUser().saveTradeUserInfo();
		Intent intent = new Intent(TradeEnterActivity.ACTION_TRADE_LOGIN);
		application.sendBroadcast(intent);
	} 
	
	//登录失败方法
	public void onLoginFailure(int statusCode){
		
	} 
	
	//登录完成方法
	public void onLoginFinish(){
		
	} 
	
	//登录时取消操作方法
	public void onLoginCancel(){
		
	}
}
