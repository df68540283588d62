/*
 * Receives the result of GroupHomePresenter.getData. When isShowLoading is set, it wraps the
 * request in showLoading and hideLoading rather than the dialog calls the other group listeners
 * use. It sends the data part of the result to onGetData, toasts failures and calls onGetDataEnd
 * whenever onEnd runs.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.GroupHomeResult;

class GroupHomePresenter$1 extends RequestHandlerListener<GroupHomeResult> {

    final GroupHomePresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, GroupHomeResult result) {
        this.presenter.onGetData(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showLoading(request);
        }
    }

    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        // The server message is shown as is; the presenter has no separate failure hook, only
        // onGetDataEnd.
        this.presenter.showToast(msg);
    }

    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideLoading(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupHomePresenter$1(GroupHomePresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
