/*
 * Receives the result of ProfitTrendPresenter.getData. When isShowLoading is set, a dialog is
 * shown in onStart and hidden in onEnd. The unwrapped ProfitTrendData goes to onGetData, and onEnd
 * always calls onGetDataEnd.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.ProfitTrendResult;

class ProfitTrendPresenter$1 extends RequestHandlerListener<ProfitTrendResult> {

    final ProfitTrendPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, ProfitTrendResult result) {
        this.presenter.onGetData(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    public void onFailure(String what, int eCode, String msg, Object extra) {
        // Failure gets only the base handling, with no toast. The onGetDataEnd call in onEnd is
        // the presenter's only sign that a failed request finished.
        super.onFailure(what, eCode, msg, extra);
    }

    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    ProfitTrendPresenter$1(ProfitTrendPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
