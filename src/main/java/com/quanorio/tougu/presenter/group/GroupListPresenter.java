/*
 * Fetches the group list from the fixed GROUP_LIST URL with no page or id parameter, so every call
 * asks for the same list. GroupListPresenter$1 handles the dialog, the toast and the two hooks.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupListResult;
import com.quanorio.tougu.net.result.group.NewInvesterVipResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

public class GroupListPresenter extends BasePresenter {
    public GroupListPresenter(RequestHost baseView) {
        super(baseView);
    }

    public void getData(boolean isShowLoading) {
        JsonRequest request = new JsonRequest(0, GroupUrls.GROUP_LIST,
                new GroupListPresenter$1(this, getContext(), isShowLoading),
                NewInvesterVipResult.class);
        send(request);
    }

    /**
     * Receives the value unwrapped from the parsed response; empty unless a subclass overrides it.
     */
    public void onGetData(GroupListResult.GroupListData data) {
    }

    public void onGetDataEnd() {
    }
}
