/*
 * Fetches live-room information for one activity id and reports through three empty hooks a
 * subclass overrides. onGetData gets the parsed data on success, and onGetFailure runs after the
 * base failure handling. onGetDataEnd gets the request's success flag when the request ends. A
 * loading dialog wraps the request when the caller asks for one.
 */
package com.quanorio.tougu.presenter.live;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveRoomResult;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.LiveUrls;
import unnamed.RequestHost;

/**
 * 
 * 找直播室
 */
public class LiveRoomPresenter extends BasePresenter {

    public LiveRoomPresenter(RequestHost uiInterfaceImp) {
        super(uiInterfaceImp);
    }

    public void onGetData(LiveRoomResult.LiveRoomData data) {

    }
    
    public void onGetFailure() {
        
    }
    
    public void onGetDataEnd(boolean isSuccess) {
        
    }

    /**
     * 获取直播室信息
     * 
     * @param isShowLoading
     * @param activityId
     */
    public void getData(boolean isShowLoading, String activityId) {
        // activityId is the only value formatted into the LIVE_ROOM_390 template, and no parameter
        // map is passed.
        send(new JsonRequest<LiveRoomResult>(0, String.format(LiveUrls.LIVE_ROOM_390, activityId),
                new RequestHandlerListener<LiveRoomResult>(getContext()) {

                    @Override
                    public void onSuccess(String url, LiveRoomResult result) {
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
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        // onGetDataEnd runs after the dialog is hidden and is skipped when request
                        // is null, so it is not guaranteed on every end.
                        if (request != null) {
                            onGetDataEnd(request.isSuccess());
                        }
                    }

                    @Override
                    public void onFailure(String url, int failureType, String str, Object obj) {
                        // Base failure handling runs before the view's onGetFailure hook.
                        super.onFailure(url, failureType, str, obj);
                        onGetFailure();
                    }
                }, LiveRoomResult.class));
    }


}
