package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.CommunicationReplyResult;

/**
 * Listener for getReplies. It hands the whole CommunicationReplyResult to onGetReply and shows the
 * dialog only when showLoading was set.
 */
class GroupCommunicationsPresenter$2 extends RequestHandlerListener<CommunicationReplyResult> {

    final GroupCommunicationsPresenter presenter;

    final boolean isShowLoading;

    public void onSuccess(String what, CommunicationReplyResult result) {
        this.presenter.onGetReply(result);
    }

    public void onStart(Request request) {
        super.onStart(request);
        if (this.isShowLoading) {
            this.presenter.showDialog(request);
        }
    }

    /**
     * The presenter hears of the failure through onGetDataFailure first; the toast with msg comes
     * after it.
     */
    public void onFailure(String what, int eCode, String msg, Object extra) {
        super.onFailure(what, eCode, msg, extra);
        this.presenter.onGetDataFailure();
        this.presenter.showToast(msg);
    }

    /**
     * Hide is guarded by the same flag as show in onStart, so the two must change together.
     * onGetDataEnd is called either way.
     */
    public void onEnd(Request request) {
        super.onEnd(request);
        if (this.isShowLoading) {
            this.presenter.hideDialog(request);
        }
        this.presenter.onGetDataEnd();
    }

    GroupCommunicationsPresenter$2(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
        super(context);
        this.presenter = presenter;
        this.isShowLoading = showLoading;
    }
}
