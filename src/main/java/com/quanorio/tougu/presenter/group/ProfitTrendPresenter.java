package com.quanorio.tougu.presenter.group;

import com.quanorio.tougu.net.result.group.ProfitTrendResult;

import unnamed.BaseView;
import unnamed.GroupUrls;
import unnamed.HttpRequest2;
import unnamed.BasePresenter;

public class ProfitTrendPresenter extends BasePresenter {
    public ProfitTrendPresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * groupId fills the one placeholder in PROFIT_TREND. No failure hook exists, so the view can
     * only tell that loading ended.
     */
    public void getData(boolean isShowLoading, int groupId) {
        HttpRequest2 request = new HttpRequest2(0, String.format(GroupUrls.PROFIT_TREND, groupId),
                new ProfitTrendPresenter$1(this, getContext(), isShowLoading), ProfitTrendResult.class);
        send(request);
    }

    public void onGetData(ProfitTrendResult.ProfitTrendData data) {
    }

    public void onGetDataEnd() {
    }
}
