package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.GroupCommunicationResult;

/**
 * Listener for getCommunications. It passes the whole result to the presenter and drives the
 * loading dialog only when showLoading was asked for.
 */
class GroupCommunicationsPresenter$1 extends RequestHandlerListener<GroupCommunicationResult> {

    final GroupCommunicationsPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, GroupCommunicationResult result) {
        this.presenter.onGetCommunication(result);
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * onGetDataFailure runs before the toast, and the message from the failure is shown as it is.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        this.presenter.onGetDataFailure();
        this.presenter.showToast(msg);
    }

    /**
     * The dialog is hidden under the same flag that showed it, so keep both checks in step.
     * onGetDataEnd runs whatever the flag.
     */
    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupCommunicationsPresenter$1(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
