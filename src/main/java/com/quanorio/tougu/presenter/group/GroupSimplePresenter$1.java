/*
 * Receives the result of GroupSimplePresenter.getInfo. Unlike the other group listeners, onSuccess
 * passes the whole GroupSimpleInfoResult to onData rather than its data part. A dialog brackets
 * the request when the flag is set, a failure toasts msg, and onEnd calls onGetDataEnd.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.GroupSimpleInfoResult;

class GroupSimplePresenter$1 extends RequestHandlerListener<GroupSimpleInfoResult> {
    /**
     * Passes the context to the base listener and keeps the presenter and the flag that every
     * callback below reads.
     */
    GroupSimplePresenter$1(GroupSimplePresenter groupSimplePresenter, Context context, boolean _isShowLoading) {
        super(context);
        presenter = groupSimplePresenter;
        isShowLoading = _isShowLoading;
    }

    final boolean isShowLoading;

    final GroupSimplePresenter presenter;

    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        presenter.showToast(msg);
    }

    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    public void onSuccess(String what, GroupSimpleInfoResult result) {
        presenter.onData(result);
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            presenter.showDialog(request);
        }
    }
}
