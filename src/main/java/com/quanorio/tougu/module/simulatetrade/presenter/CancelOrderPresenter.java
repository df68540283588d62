/*
 * Sends a cancel request for one order, identified by its entrust number, through a JsonRequest to
 * UrlConstants2.CANCEL_ORDER and routes the outcome through an anonymous RequestHandlerListener.
 * Callers build it with a RequestHost, call cancel, and override onCancel to receive the parsed
 * data; a failure is shown to the user as a toast of the server's error message.
 */
package com.quanorio.tougu.module.simulatetrade.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.trade.CancelOrderResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UrlConstants2;

/**
 * <p/>
 * 撤单
 * <p/>
 */
public class CancelOrderPresenter extends BasePresenter {

    public CancelOrderPresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * The indicator is shown in onStart and hidden in onEnd for the same request object, so
     * passing isShowLoading as false skips both and keeps them paired. The parameter is final
     * because the anonymous listener reads it.
     */
    public void cancel(String entrustNo, final boolean isShowLoading) {
        Map<String, String> param = new HashMap<>();
        param.put("entrustNo", entrustNo);
        JsonRequest<CancelOrderResult> request = new JsonRequest<>(
                1,
                UrlConstants2.CANCEL_ORDER,
                param,
                new RequestHandlerListener<CancelOrderResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, CancelOrderResult response) {
                        onCancel(response.getData());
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
                        // The base listener handles the failure first, then errorMessage is
                        // toasted, so every failed cancel reaches the user whether or not loading
                        // was shown.
                        showToast(errorMessage);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideLoading(request);
                        }
                    }
                },
                CancelOrderResult.class,
                true);
        send(request);
    }

    /**
     * Empty hook; a subclass or anonymous override receives the data payload of a successful
     * cancel.
     */
    public void onCancel(CancelOrderResult.CancelOrderData data) {

    }
}
