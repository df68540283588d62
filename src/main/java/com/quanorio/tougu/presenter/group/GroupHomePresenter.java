/*
 * Loads the group home screen from the fixed GROUP_HOME URL with no arguments. The response is
 * parsed as GroupHomeResult, and GroupHomePresenter$1 forwards its data to onGetData and then
 * calls onGetDataEnd.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupHomeResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

public class GroupHomePresenter extends BasePresenter {
    public GroupHomePresenter(RequestHost baseView) {
        super(baseView);
    }

    public void getData(boolean isShowLoading) {
        JsonRequest request = new JsonRequest(0, GroupUrls.GROUP_HOME,
                new GroupHomePresenter$1(this, getContext(), isShowLoading),
                GroupHomeResult.class);
        send(request);
    }

    /**
     * Empty hook for the parsed home data; a subclass overrides it to use the data.
     */
    public void onGetData(GroupHomeResult.GroupHomeData data) {
    }

    public void onGetDataEnd() {
    }
}
