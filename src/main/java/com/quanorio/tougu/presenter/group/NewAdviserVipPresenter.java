/*
 * Loads the advisers' VIP list from the fixed NEW_INVESTER_VIP URL with no parameters. The
 * response is parsed as NewInvesterVipResult and passes through NewAdviserVipPresenter$1 to the
 * two hooks.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupListResult;
import com.quanorio.tougu.net.result.group.NewInvesterVipResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

/*
 * 新的投资顾问vip列表
 * */
public class NewAdviserVipPresenter extends BasePresenter {
    public NewAdviserVipPresenter(RequestHost baseView) {
        super(baseView);
    }

    public void getData(boolean isShowLoading) {
        JsonRequest request = new JsonRequest(0, GroupUrls.NEW_INVESTER_VIP,
                new NewAdviserVipPresenter$1(this, getContext(), isShowLoading),
                NewInvesterVipResult.class);
        send(request);
    }

    /**
     * Takes the value unwrapped from NewInvesterVipResult; empty unless a subclass overrides it.
     */
    public void onGetData(GroupListResult.GroupListData data) {
    }

    public void onGetDataEnd() {
    }
}
