/*
 * Loads one group's detail: getData fills GROUP_DETAIL with the cluster id and sends a JsonRequest
 * parsed as GroupDetailResult. GroupDetailPresenter$1 then routes the data to onGetData and the
 * outcome to onGetDataEnd.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupDetailResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

/*
 * 群详情
 * */
public class GroupDetailPresenter extends BasePresenter {
    public GroupDetailPresenter(RequestHost baseView) {
        super(baseView);
    }

    public void getData(boolean isShowLoading, int clusterId) {
        JsonRequest request = new JsonRequest(0, String.format(GroupUrls.GROUP_DETAIL, clusterId),
                new GroupDetailPresenter$1(this, getContext(), isShowLoading), GroupDetailResult.class);
        send(request);
    }

    /**
     * Empty hook; only an override receives the parsed detail data.
     */
    public void onGetData(GroupDetailResult.GroupDetailData data) {
    }

    /**
     * isSuccess is read from the finished request by the listener's onEnd.
     */
    public void onGetDataEnd(boolean isSuccess) {
    }

}
