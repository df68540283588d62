/*
 * Sends a rating for a group and reports the outcome through empty hooks that subclasses override.
 * getData formats the group and rate ids into GroupUrls.SET_EVALUATE and optionally shows a
 * loading dialog while the request runs. On success it passes only the unwrapped SetEvaluationData
 * to onGetData. On failure it calls onGetDataFailure with the rate id and shows no toast.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.SetEvaluationResult;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class SetEvaluationPresenter extends BasePresenter {
    public SetEvaluationPresenter(RequestHost baseview) {
        super(baseview);
    }

    /**
     * rateId is final so the failure callback can hand it back to the override, while groupId is
     * only used to build the URL and needs no capture.
     */
    public void getData(final boolean isShowLoading, int groupId, final int rateId){
        // String.format fills the URL constant's placeholders with groupId first and rateId
        // second, so the constant must carry two integer specifiers in that order.
        Request request = new JsonRequest<SetEvaluationResult>(0,
                String.format(GroupUrls.SET_EVALUATE,groupId,rateId),
                new RequestHandlerListener<SetEvaluationResult>(getContext()){
                    @Override
                    public void onSuccess(String tag,SetEvaluationResult result){
                        onGetData(result.getData());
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
                        onGetDataFailure(rateId);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        onGetDataEnd();
                    }
                }, SetEvaluationResult.class);
        send(request);
    }

    public void onGetData(SetEvaluationResult.SetEvaluationData data){

    }
    public void onGetDataEnd(){

    }
    public void onGetDataFailure(int rateId){

    }
}
