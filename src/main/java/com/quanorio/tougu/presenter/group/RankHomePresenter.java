/*
 * Fetches the rank home data with a single request and hands the outcome to hooks that subclasses
 * override. getData builds a JsonRequest for GroupUrls.RANK_HOME. Its anonymous listener shows a
 * loading dialog around the request when asked, passes the whole RankHomeResult to onGetData on
 * success, shows the server message as a toast on failure, and calls onGetDataEnd from onEnd.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.RankHomeResult;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class RankHomePresenter extends BasePresenter {
    public RankHomePresenter(RequestHost baseview) {
        super(baseview);
    }

    /**
     * isShowLoading is final because the anonymous listener reads it later, when the request
     * starts and when it ends.
     */
    public void getData(final boolean isShowLoading){
        Request request = new JsonRequest<RankHomeResult>(0,
                GroupUrls.RANK_HOME,new RequestHandlerListener<RankHomeResult>(getContext()){
            @Override
            public void onSuccess(String tag,RankHomeResult result){
                onGetData(result);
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
                showToast(err_Msg);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (isShowLoading) {
                    hideDialog(request);
                }
                onGetDataEnd();
            }
        }, RankHomeResult.class);
        send(request);
    }

    public void onGetData(RankHomeResult result){

    }
    public void onGetDataEnd(){

    }
}
