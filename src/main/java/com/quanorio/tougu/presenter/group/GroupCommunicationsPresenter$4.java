package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.AddCommunicationResult;

/**
 * Listener for addCommunication. On success it passes only getData() to onCommunicationAdded.
 */
class GroupCommunicationsPresenter$4 extends RequestHandlerListener<AddCommunicationResult> {

    final GroupCommunicationsPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, AddCommunicationResult result) {
        // There is no null check, so whatever getData returns reaches onCommunicationAdded
        // unchanged.
        this.presenter.onCommunicationAdded(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * The failure hook runs before the toast, which shows msg without change.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        this.presenter.onGetDataFailure();
        this.presenter.showToast(msg);
    }

    /**
     * The dialog is hidden only when onStart showed it, under the same flag. onGetDataEnd is
     * called regardless of that flag.
     */
    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupCommunicationsPresenter$4(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
