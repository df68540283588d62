package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.AddReplyResult;

/**
 * Listener for addReply. On success it unwraps the result and passes only getData() to
 * onReplyAdded.
 */
class GroupCommunicationsPresenter$3 extends RequestHandlerListener<AddReplyResult> {

    final GroupCommunicationsPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, AddReplyResult result) {
        // There is no null check here, so whatever getData returns reaches the presenter
        // unchanged.
        this.presenter.onReplyAdded(result.getData());
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * Calls onGetDataFailure and then shows msg as a toast.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        this.presenter.onGetDataFailure();
        this.presenter.showToast(msg);
    }

    /**
     * Hide is guarded by the flag that showed the dialog; onGetDataEnd runs whatever that flag is.
     */
    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupCommunicationsPresenter$3(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
