/*
 * Sends a POST that binds a mobile number to the signed-in account, combining the access token and
 * passport id from UserManager with the caller's number, MD5-hashed password and verification
 * code. The built request is kept in a field so cancelRequestList can cancel it. The anonymous
 * listener forwards the parsed result to onSuccess and shows a toast on failure. Loading dialogs
 * are shown at start and hidden at end only when the caller asks for them.
 */
package com.quanorio.tougu.module.userinfo.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.user.BindMobileResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.Md5Util;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * 绑定手机号presenter
 *
 */
public class BindMobilePresenter extends BasePresenter {

    /**
     * Holds only the most recent request, so after a second bindMobile call cancelRequestList
     * cancels just that newer one.
     */
    JsonRequest<BindMobileResult> request = null;

    public void cancelRequestList() {
        if (request != null) {
            this.cancel(request);
        }
    }

    public BindMobilePresenter(RequestHost requestUi) {
        super(requestUi);
    }

    public void bindMobile(final String mobile, final String password, final String verifyCode, final boolean isShowLoading) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("spToken", UserManager.getInstance().getAccessToken());
        paramsMap.put("passportId", UserManager.getInstance().getPassportId());
        paramsMap.put("mobile", mobile);

        // The same digest is sent twice: lowercased under password and as returned under
        // password1.
        String pwd = Md5Util.MD5Encode(password, null);
        paramsMap.put("password", pwd.toLowerCase());
        paramsMap.put("password1", pwd);
        paramsMap.put("appParam", "TG");
        paramsMap.put("verifyCode", verifyCode);

        String url = AccountUrls.BIND_MOBILE;

        // Method 1 is POST in Request.Method, so Request.addParams leaves these parameters off the
        // URL.
        request = new JsonRequest<BindMobileResult>(1, url,
                paramsMap, new RequestHandlerListener<BindMobileResult>(getContext()) {


            @Override
            public void onSuccess(String reqId, BindMobileResult result) {
                BindMobilePresenter.this.onSuccess(result);
            }

            @Override
            public void onFailure(String reqId, int errorCode, String msg,
                                  Object data) {
                super.onFailure(reqId, errorCode, msg, data);
                // A null or empty server message falls back to a fixed verification-code error
                // text.
                showToast(msg != null && msg.length() > 0 ? msg : "验证码错误");
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    showDialog(request);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (isShowLoading) {
                    hideDialog(request);
                }
            }

        }, BindMobileResult.class);
        this.send(request);
    }

    /**
     * Empty here, so a successful bind does nothing further unless a subclass overrides it.
     */
    public void onSuccess(BindMobileResult result) {

    }
}
