/*
 * Presenter that binds a mobile number to the current user. bindMobile gathers the token and
 * passport id from UserManager along with the mobile, hashed password and verify code, sends the
 * request, and keeps it so cancelRequestList can cancel it. Responses arrive through
 * IBindMobilePresenter$1.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.result.user.BindMobileResult;
import unnamed.UserManager;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.EncryptUtils;
import unnamed.JsonRequest;
import unnamed.LoginManager;

public class IBindMobilePresenter extends BasePresenter {
	public IBindMobilePresenter(RequestHost view) {
		super(view);
	}

	/**
	 * Holds only the latest request: a second bindMobile call replaces it, so cancelRequestList
	 * reaches only the newest one.
	 */
	JsonRequest<BindMobileResult> request = null;

	public void bindMobile(String mobile, String password, String vcode,
			boolean isShowLoading) {
		HashMap params = new HashMap();
		params.put("spToken", UserManager.getInstance().getAccessToken());
		params.put("passportId", UserManager.getInstance().getPassportId());
		params.put("mobile", mobile);
		// The hash is sent twice, lowercased under password and unchanged under password1.
		String encodedPassword = EncryptUtils.MD5Encode(password, null);
		params.put("password", encodedPassword.toLowerCase());
		params.put("password1", encodedPassword);
		params.put("appParam", "TG");
		params.put("verifyCode",vcode);
		String url = AppConstants.BIND_MOBILE;
		request = new JsonRequest<BindMobileResult>(
				1, url, params,
				new IBindMobilePresenter$1(this, getContext(), isShowLoading),
				BindMobileResult.class);
		send(request);
	}

	public void onSuccess(BindMobileResult result) {

	}

	public void cancelRequestList(){
		if(request != null){
			cancel(request);
		}
	}

}
