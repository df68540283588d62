/*
 * Receives the result of NewAdviserVipPresenter.getData. The response is parsed as
 * NewInvesterVipResult, and only its getData() value goes to onGetData. When isShowLoading is set,
 * a dialog brackets the request; a failure toasts the server message, and onEnd calls onGetDataEnd
 * on either outcome.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.NewInvesterVipResult;

class NewAdviserVipPresenter$1 extends RequestHandlerListener<NewInvesterVipResult> {

    final NewAdviserVipPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, NewInvesterVipResult result) {
        this.presenter.onGetData(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        // This toast is the only failure signal the presenter gets besides onGetDataEnd.
        this.presenter.showToast(msg);
    }

    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    NewAdviserVipPresenter$1(NewAdviserVipPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
