/*
 * Requests one group's profit trend: getData fills PROFIT_TREND with the group id and parses the
 * reply as ProfitTrendResult. ProfitTrendPresenter$1 hands the data to onGetData, then calls
 * onGetDataEnd without a success flag.
 */
package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.ProfitTrendResult;

import unnamed.RequestHost;
import unnamed.GroupUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

public class ProfitTrendPresenter extends BasePresenter {
    public ProfitTrendPresenter(RequestHost baseView) {
        super(baseView);
    }

    public void getData(boolean isShowLoading, int groupId) {
        JsonRequest request = new JsonRequest(0, String.format(GroupUrls.PROFIT_TREND, groupId),
                new ProfitTrendPresenter$1(this, getContext(), isShowLoading), ProfitTrendResult.class);
        send(request);
    }

    /**
     * Empty hook for the unwrapped trend data; a subclass overrides it to display the data.
     */
    public void onGetData(ProfitTrendResult.ProfitTrendData data) {
    }

    public void onGetDataEnd() {
    }
}
