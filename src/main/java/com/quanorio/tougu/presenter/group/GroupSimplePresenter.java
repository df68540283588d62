/*
 * Fetches brief info for one group: getInfo fills GROUP_SIMPLE_INFO with the group id and sends a
 * JsonRequest parsed as GroupSimpleInfoResult. GroupSimplePresenter$1 then calls onData with the
 * full result, followed by onGetDataEnd.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.GroupSimpleInfoResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

public class GroupSimplePresenter extends BasePresenter {

    public GroupSimplePresenter(RequestHost baseView){
        super(baseView);
    }

    public void getInfo(boolean isShowLoading, int groupId){
        JsonRequest request = new JsonRequest(0, String.format(GroupUrls.GROUP_SIMPLE_INFO, groupId),
                new GroupSimplePresenter$1(this, getContext(), isShowLoading), GroupSimpleInfoResult.class);
        send(request);
    }

    /**
     * Both hooks are empty here and carry no success flag; a subclass overrides them.
     */
    public void onData(GroupSimpleInfoResult result){}
    public void onGetDataEnd(){}
}
