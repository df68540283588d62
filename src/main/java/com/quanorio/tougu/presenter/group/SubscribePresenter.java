/*
 * Subscribes to or unsubscribes from a group, with each action sent as one request whose success
 * goes to its own hook. Failure and completion go to hooks shared by both actions. Both methods
 * format the group id into a URL constant, show a dialog from onStart when asked, hide it in
 * onEnd, and call onGetDataEnd last. Because onGetDataFailure and onGetDataEnd are shared, an
 * override cannot tell which action they came from unless it tracks that itself.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class SubscribePresenter extends BasePresenter {
    public SubscribePresenter(RequestHost baseview) {
        super(baseview);
    }

    /**
     * On success the raw BaseResult goes to onSubscribe. A failure only calls onGetDataFailure and
     * shows no toast, so any message to the user is left to the override.
     */
    public void subscribe(final boolean isShowLoading,int groupId){
        Request request = new JsonRequest<BaseResult>(0,
                String.format(GroupUrls.GROUP_SUBSCRIBE,groupId),
                new RequestHandlerListener<BaseResult>(getContext()){
                    @Override
                    public void onSuccess(String tag,BaseResult result){
                        onSubscribe(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int err_Code, String err_Msg, Object e) {
                        super.onFailure(tag, err_Code, err_Msg, e);
                        onGetDataFailure();
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        onGetDataEnd();
                    }
                }, BaseResult.class);
        send(request);
    }

    /**
     * Mirrors subscribe against GroupUrls.GROUP_CANCEL_SUBSCRIBE and sends the successful result
     * to onCancelSubscribe.
     */
    public void cnacelSubscribe(final boolean isShowLoading,int groupId){
        Request request = new JsonRequest<BaseResult>(0,
                String.format(GroupUrls.GROUP_CANCEL_SUBSCRIBE,groupId),
                new RequestHandlerListener<BaseResult>(getContext()){
                    @Override
                    public void onSuccess(String tag,BaseResult result){
                        onCancelSubscribe(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int err_Code, String err_Msg, Object e) {
                        super.onFailure(tag, err_Code, err_Msg, e);
                        // Unlike subscribe, a failed cancel also shows the server's error message,
                        // after the failure hook has run.
                        onGetDataFailure();
                        showToast(err_Msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        // hideDialog is guarded by the same flag as showDialog, so the dialog is
                        // hidden only for requests that were asked to show one.
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        onGetDataEnd();
                    }
                }, BaseResult.class);
        send(request);
    }

    public void onSubscribe(BaseResult result){

    }
    public void onCancelSubscribe(BaseResult result){

    }
    public void onGetDataEnd(){

    }
    public void onGetDataFailure(){

    }
}
