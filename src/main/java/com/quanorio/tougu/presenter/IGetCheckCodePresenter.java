/*
 * Validates a mobile number and asks the server to check it, and only a check that comes back with
 * result code 0 triggers a request for a text verification code. A voice code can also be
 * requested separately. checkMobileExsist stores the number in the mobile field before sending,
 * because the success path later reads that field in onCheckMobileExsit to call getCheckCode.
 * Outcomes reach callers through empty hook methods that subclasses override.
 */
package com.quanorio.tougu.presenter;

import android.text.TextUtils;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;
import com.quanorio.tougu.net.result.VoiceCodeResult;
import com.quanorio.tougu.net.result.tougu.CheckPhoneNumReslt;
import com.quanorio.tougu.utils.ErrorMessageParse;
import com.quanorio.tougu.utils.MobileEncrypt;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.NetworkUtils;
import unnamed.RequestHost;

public class IGetCheckCodePresenter extends BasePresenter{
	
	/**
	 * Number from the last call that passed validation; onCheckMobileExsit reads it, so it must be
	 * set before that callback runs.
	 */
	private String mobile;
	
	public IGetCheckCodePresenter(RequestHost ui){
		super(ui);
	}
	
	/**
	 * Holds the most recent check request; each valid call replaces it.
	 */
	JsonRequest<CheckPhoneNumReslt> request = null;
	
	public void checkMobileExsist(String mobile, final boolean isShowLoading){
		// Checks run in order and stop at the first failure, each with its own toast: no network,
		// empty input, a length other than 11, then a pattern of 1 followed by 3, 4, 5, 7 or 8 and
		// nine more digits. So "13812345678" passes and "12812345678" does not.
		if (!NetworkUtils.isConnected(getContext())) {
			showToast(getContext().getString(R.string.tip_net_error));
		} else if(TextUtils.isEmpty(mobile)){
			showToast(getContext().getString(R.string.tip_input_mobile));
		} else if(mobile.length() != 11){
    		showToast(getContext().getString(R.string.tip_mobile_foramt_error));
		} else if(!mobile.matches("[1][34587]\\d{9}")){
    		showToast(getContext().getString(R.string.tip_input_valid_mobile));
    	} else{
    		this.mobile = mobile;
    		
    		
    		Map<String, String> map = new HashMap<String, String>();
			// The check request carries the number encoded by MobileEncrypt, while getCheckCode
			// later sends it as entered.
			map.put("mobile", MobileEncrypt.encodeMobile(mobile));
			String url = AccountUrls.CHECK_PHONE;
			request = new JsonRequest<CheckPhoneNumReslt>(1,url, map ,
					new RequestHandlerListener<CheckPhoneNumReslt>(getContext()) {
				
				
				@Override
                public void onFailure(String tag, int errCode, String msg,
                        Object data) {
                    // Error code 1 goes only to onMobileExsist. Any other failure runs the default
                    // handling, then feeds a result with code -1 to onCheckMobileExsit, which
                    // ignores non-zero codes, so no verification code is requested.
                    if (errCode == 1) {
                        onMobileExsist();
                    }else {
                    	super.onFailure(tag, errCode, msg, data);
                    	CheckPhoneNumReslt reslt = new CheckPhoneNumReslt();
                    	reslt.setResultCode(-1);
                    	onCheckMobileExsit(reslt);
                    }
                    
                }
				
				
				@Override
				public void onSuccess(String tag,CheckPhoneNumReslt t) {
					onCheckMobileExsit(t);
				}
				
				@Override
				public void onStart(Request request) {
					super.onStart(request);
					// The dialog is shown and hidden only when the caller asked for it, so the two
					// calls stay paired.
					if(isShowLoading){					
					    showDialog(request);
					}
				}

				@Override
				public void onEnd(Request request) {
					super.onEnd(request);
					if(isShowLoading){					
					    hideDialog(request);
					}
				}
			}, CheckPhoneNumReslt.class);

			send(request);
    	}
    }
	
	
	public void onMobileExsist() {
		
	}

	/**
	 * Sends the number unencoded with a fixed app parameter; the outcome goes to onGetCodeSuccess
	 * or, through the failure handling below, onGetCodeFailure.
	 */
	public void getCheckCode(String mobile){
		   Map<String, String> map = new HashMap<String, String>();
	        map.put("mobile", mobile);
	        map.put("appParam", "TG");
	        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(1,
	        		AccountUrls.GET_VCODE, map, new RequestHandlerListener<BaseResult>(getContext()) {
	            @Override
	            public void onSuccess(String tag,BaseResult t) {
	            	onGetCodeSuccess();
	            }
				
				@Override
				public void onFailure(String tag, int errCode, String msg, Object data) {
					super.onFailure(tag, errCode, msg, data);
					// Without a BaseResult payload, only the default failure handling and
					// onGetCodeFailure run.
					if(data==null || !(data instanceof BaseResult)){
						  
					}else {
						BaseResult t = (BaseResult) data;
						String errorMessage = ErrorMessageParse.parseFromErrorCode(t.getResultCode());
						// A message mapped from the result code takes priority and returns early,
						// which also skips onGetCodeFailure.
						if(!TextUtils.isEmpty(errorMessage)){
							showToast(errorMessage);
							return;
						}
						// Code 2 gets a fixed message saying codes are requested too often; other
						// codes show the server's own message.
						if(t.getResultCode() == 2){
							showToast("验证码获取过于频繁，请稍后再试");
						}else {
							showToast(t.getResultMsg());
						}
					}
					onGetCodeFailure();
				}
	        }, BaseResult.class);
	        send(request);
	}
	
	
	/**
	 * 语音验证码请求
	 * @param mobile
	 */
	public void sendVoiceRequest(String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("appParam", "TG");
		// A toast reports the request as sent as soon as it starts, before any reply; a failure
		// shows its own toast and then calls onGetVoiceFailure.
		JsonRequest<VoiceCodeResult> request = new JsonRequest<VoiceCodeResult>(1,
				 "https://sso.example/sso/passport/sendVoiceCode.jsp", map, new RequestHandlerListener<VoiceCodeResult>(getContext()) {
			@Override
			public void onSuccess(String tag,VoiceCodeResult t) {
				onGetVoiceSuccess();
			}

			@Override
			public void onFailure(String tag, int errCode, String msg, Object data) {
				super.onFailure(tag, errCode, msg, data);
				showToast("验证码请求获取失败");
				onGetVoiceFailure();
			}
			
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				showToast("验证码请求已发送");
			}
			
			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
			}
		}, VoiceCodeResult.class);
		send(request);
	}
	


	
	/**
	 * Moves on to getCheckCode only for result code 0, using the stored mobile field; any other
	 * code ends the flow here.
	 */
	public void onCheckMobileExsit(CheckPhoneNumReslt reslt){
		if(reslt.getResultCode() == 0){
			getCheckCode(mobile);
		}
	}
	
	

	/**
	 * Empty hooks, here and below; subclasses override them to react to each outcome.
	 */
	public void onGetVoiceSuccess(){
		
	}
	
	public void onGetVoiceFailure(){
		
	}
	
	public void onGetCodeSuccess() {
		
	}
	
	public void onGetCodeFailure(){
		
	}


	

}
