/*
 * Receives the result of GroupDetailPresenter.getData. When isShowLoading is set, a dialog is
 * shown and hidden around the request. The data part of a GroupDetailResult goes to onGetData, and
 * onEnd finally reports whether the request succeeded.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.GroupDetailResult;

class GroupDetailPresenter$1 extends RequestHandlerListener<GroupDetailResult> {

    final GroupDetailPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, GroupDetailResult result) {
        this.presenter.onGetData(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * Only the base failure handling runs here; no toast is shown and no presenter hook is called.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
    }

    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        // Because onFailure never notifies the presenter, request.isSuccess() is how onGetDataEnd
        // tells a failed load from a successful one.
        this.presenter.onGetDataEnd(request.isSuccess());
    }

    GroupDetailPresenter$1(GroupDetailPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
