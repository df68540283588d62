/*
 * Loads three independent pieces of a simulated-trade account: the asset summary, the positions
 * and the match count. Each has its own parameterless JsonRequest sent through BasePresenter.send,
 * and each delivers its payload to a matching empty hook (onGetData, onGetPosition,
 * onGetMatchCount) that a subclass overrides. Every request's onEnd also calls the shared
 * onGetDataEnd. No call order is required because the requests do not depend on each other, so a
 * caller that fires all three sees onGetDataEnd once per request, three times in total.
 */
package com.quanorio.tougu.module.simulatetrade.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.AssetSummaryResult;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.MatchCountResult;
import unnamed.PositionResult;
import unnamed.RequestHost;
import unnamed.UrlConstants2;

/**
 * <p/>
 * 个人炒股详情页面数据
 * <p/>
 */
public class PersonalTradeAccountPresenter extends BasePresenter {

    public PersonalTradeAccountPresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * 资金信息
     *
     * @param isShowLoading
     */
    public void getData(final boolean isShowLoading) {
        JsonRequest<AssetSummaryResult> request = new JsonRequest<>(
                0,
                UrlConstants2.GET_ACCOUNT_INFO,
                new RequestHandlerListener<AssetSummaryResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, AssetSummaryResult response) {
                        onGetData(response.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, final String errorMessage, Object devMsg) {
                        // Failures get only the base listener's handling, and this method shows no
                        // toast itself, unlike CancelOrderPresenter.
                        super.onFailure(tag, code, errorMessage, devMsg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        // This runs after the dialog for this request has been hidden, so an
                        // override can reset refresh state at that point.
                        onGetDataEnd();
                    }
                },
                AssetSummaryResult.class);
        send(request);
    }

    /**
     * Empty by default; override it to bind the asset summary data.
     */
    public void onGetData(AssetSummaryResult.AssetSummaryData data) {

    }

    /**
     * 仓位信息
     *
     * @param isShowLoading
     */
    public void getPosition(final boolean isShowLoading) {
        JsonRequest<PositionResult> request = new JsonRequest<>(
                0,
                UrlConstants2.GET_POSITION,
                new RequestHandlerListener<PositionResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, PositionResult response) {
                        onGetPosition(response.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showLoading(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, final String errorMessage, Object devMsg) {
                        super.onFailure(tag, code, errorMessage, devMsg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideLoading(request);
                        }
                        onGetDataEnd();
                    }
                },
                PositionResult.class);
        send(request);
    }

    public void onGetPosition(PositionResult.PositionData data) {

    }

    /**
     * 成交信息
     *
     * @param isShowLoading
     */
    public void getMathchCount(final boolean isShowLoading) {
        JsonRequest<MatchCountResult> request = new JsonRequest<>(
                0,
                UrlConstants2.GET_MATCHCOUNT,
                new RequestHandlerListener<MatchCountResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, MatchCountResult response) {
                        onGetMatchCount(response.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showLoading(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, final String errorMessage, Object devMsg) {
                        super.onFailure(tag, code, errorMessage, devMsg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideLoading(request);
                        }
                        onGetDataEnd();
                    }
                },
                MatchCountResult.class);
        send(request);
    }

    public void onGetMatchCount(MatchCountResult.MatchCountData data) {

    }

    /**
     * This is the completion hook shared by all three requests. It takes no argument, so an
     * override cannot tell which request finished.
     */
    public void onGetDataEnd() {

    }
}
