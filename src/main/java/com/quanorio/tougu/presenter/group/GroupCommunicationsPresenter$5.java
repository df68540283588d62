package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.DelCommunicationResult;

/**
 * Listener for delete. On success it forwards getData() to onDeleted and shows the dialog only
 * when showLoading was set.
 */
class GroupCommunicationsPresenter$5 extends RequestHandlerListener<DelCommunicationResult> {

    final GroupCommunicationsPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, DelCommunicationResult result) {
        // There is no null check, so whatever getData returns goes straight to onDeleted.
        this.presenter.onDeleted(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * onGetDataFailure runs first, then msg is shown as a toast.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        this.presenter.onGetDataFailure();
        this.presenter.showToast(msg);
    }

    /**
     * Hide matches the guarded show in onStart, so keep both checks in step. onGetDataEnd runs
     * either way.
     */
    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupCommunicationsPresenter$5(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
