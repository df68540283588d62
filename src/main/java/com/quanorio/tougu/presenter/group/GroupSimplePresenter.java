package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupSimpleInfoResult;

import unnamed.BaseView;
import unnamed.GroupUrls;
import unnamed.HttpRequest2;
import unnamed.BasePresenter;

public class GroupSimplePresenter extends BasePresenter {

    public GroupSimplePresenter(BaseView baseView){
        super(baseView);
    }

    /**
     * groupId fills GROUP_SIMPLE_INFO. onData then receives the whole GroupSimpleInfoResult, not
     * just its data.
     */
    public void getInfo(boolean isShowLoading, int groupId){
        HttpRequest2 request = new HttpRequest2(0, String.format(GroupUrls.GROUP_SIMPLE_INFO, groupId),
                new GroupSimplePresenter$1(this, getContext(), isShowLoading), GroupSimpleInfoResult.class);
        send(request);
    }

    public void onData(GroupSimpleInfoResult result){}
    public void onGetDataEnd(){}
}
