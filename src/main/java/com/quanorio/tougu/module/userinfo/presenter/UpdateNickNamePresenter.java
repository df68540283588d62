/*
 * Posts a new nickname for the current user id from UserManager and reports the outcome through
 * the request listener. Success goes to onUpdateSuccess, which is empty here, and failure shows
 * the server message as a toast. Start and end show and hide a loading dialog only when
 * isShowLoading is set. The request is held only in a local variable, unlike the mobile-binding
 * presenter, which keeps its request in a field.
 */
package com.quanorio.tougu.module.userinfo.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UserManager;
import unnamed.UrlConstants;

/**
 * 更新昵称
 *
 */
public class UpdateNickNamePresenter extends BasePresenter {


    public UpdateNickNamePresenter(RequestHost requestUi) {
        super(requestUi);
    }

    public void updateNickName(final boolean isShowLoading, final String nickName) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", UserManager.getInstance().getUserId());
        paramsMap.put("nickName", nickName);

        String url = UrlConstants.UPDATE_NIKENAME;

        // Method 1 is POST, so Request.addParams leaves userId and nickName off the URL.
        JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(
                1, url, paramsMap,
                new RequestHandlerListener<BaseResult>(getContext()) {

                    @Override
                    public void onSuccess(String reqId, BaseResult result) {
                        onUpdateSuccess(result);
                    }


                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String reqId, int errorCode, String msg, Object data) {
                        super.onFailure(reqId, errorCode, msg, data);
                        // There is no fallback text here, so msg is passed on as is, even when
                        // null or empty.
                        showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                    }
                }, BaseResult.class);
        this.send(req);
    }

    /**
     * Empty here, so a successful update does nothing further unless a subclass overrides it.
     */
    public void onUpdateSuccess(BaseResult baseResult) {
    }
}
