/*
 * Sends the requests behind a group's message board: listing posts, paging replies, posting a
 * reply or a post, and deleting a post. Each public request method fills an ApiUrls template,
 * builds a JsonRequest with a result class and one of the nested static listeners, and hands it to
 * the inherited send. Each listener shows a dialog in onStart and hides it in onEnd only when its
 * showLoading flag is set. On success it forwards the result to one hook method; on failure it
 * calls onGetDataFailure and then toasts the server message.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.group.AddCommunicationResult;
import com.quanorio.tougu.net.result.group.AddReplyResult;
import com.quanorio.tougu.net.result.group.CommunicationReplyResult;
import com.quanorio.tougu.net.result.group.DelCommunicationResult;
import com.quanorio.tougu.net.result.group.GroupCommunicationResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.RequestHost;
import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.BasePresenter;

public class GroupCommunicationsPresenter extends BasePresenter {

    /**
     * The RequestHost goes straight to BasePresenter; getContext, send, showDialog, hideDialog and
     * showToast used below are all inherited through it.
     */
    public GroupCommunicationsPresenter(RequestHost baseView){
        super(baseView);
    }

    /***
     * 获取交流信息
     */
    public void getCommunications(boolean showLoading, int groupId){
        // groupId is the only argument given to String.format, so a GROUP_COMMUNICATION template
        // needing a second argument would throw MissingFormatArgumentException. The whole
        // GroupCommunicationResult, not its data part, reaches onGetCommunication.
        JsonRequest request = new JsonRequest(0, String.format(ApiUrls.GROUP_COMMUNICATION, groupId),
                new CommunicationsListener(this, getContext(), showLoading), GroupCommunicationResult.class);
        send(request);
    }

    /***
     * 获取评论
     */
    public void getReplies(boolean showLoading, int groupId, String communicationId, int currentPage, int type, String title){
        // Every parameter value is a String, so the ints are turned into text by appending them to
        // ""; for example currentPage 2 becomes "2".
        Map<String, String>params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        // pageSize is sent as "2147483647", the largest int, and currentPage is still sent
        // alongside it.
        params.put("pageSize", Integer.MAX_VALUE + "");
        params.put("type", type + "");
        // The fixed parameter v is sent as "3.0" with every reply query.
        params.put("v", "3.0");
        // groupId and communicationId fill the GROUP_COMMUNICATION_REPLY template in that order.
        JsonRequest request = new JsonRequest(0,String.format(ApiUrls.GROUP_COMMUNICATION_REPLY,groupId,communicationId),
                params,new RepliesListener(this, getContext(), showLoading), CommunicationReplyResult.class);
        send(request);
    }

    /***
     * 添加评论
     */
    public void addReply(boolean showLoading, int groupId, String itemTitle, String url, String content, String replyRootId, String replyToId, int type, String receiverId, String senderName, String receiverName){
        // HashMap accepts null values, so a null string argument is stored under its key as null
        // and passed on to JsonRequest that way.
        Map<String, String> params = new HashMap<>();
        params.put("itemTitle", itemTitle);
        params.put("itemUrl", url);
        params.put("content", content);
        params.put("replyRootId", replyRootId);
        params.put("replyToId", replyToId);
        // type is the only int in this form and is sent as its decimal text.
        params.put("type", type + "");
        params.put("receiverId", receiverId);
        params.put("senderName", senderName);
        params.put("receiverName", receiverName);

        // On success only result.getData(), an AddReplyData, reaches onReplyAdded.
        JsonRequest request = new JsonRequest(1, String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params, new AddReplyListener(this, getContext(), showLoading), AddReplyResult.class);
        send(request);
    }

    /***
     * 添加群聊广播
     */
    public void addCommunication(boolean showLoading, int groupId, String itemTitle, String url, String content, String replyRootId, String replyToId, int type, String receiverId, String senderName, String receiverName){
        // Builds the same nine keys as addReply; the two methods differ only in the listener and
        // in the result class used to parse the response.
        Map<String, String> params = new HashMap<>();
        params.put("itemTitle", itemTitle);
        params.put("itemUrl", url);
        params.put("content", content);
        params.put("replyRootId", replyRootId);
        params.put("replyToId", replyToId);
        params.put("type", type + "");
        params.put("receiverId", receiverId);
        params.put("senderName", senderName);
        params.put("receiverName", receiverName);

        // On success the unwrapped AddCommunicationData goes to onCommunicationAdded.
        JsonRequest request = new JsonRequest(1, String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params, new AddCommunicationListener(this, getContext(), showLoading), AddCommunicationResult.class);
        send(request);
    }
    /***
     * 删除群聊
     */
    public void delete(boolean showLoading, int groupId, String communicationId, String rootId){
        // groupId, communicationId and rootId fill GROUP_DEL_COMMUNICATION in that order. Both ids
        // are Strings, so swapping them builds a different path without any error.
        JsonRequest request = new JsonRequest(0, String.format(ApiUrls.GROUP_DEL_COMMUNICATION, groupId, communicationId, rootId),
                new DeleteCommunicationListener(this, getContext(), showLoading), DelCommunicationResult.class);
        send(request);
    }

    /**
     * These hooks have empty bodies, so a result reaches a view only through a subclass that
     * overrides them.
     */
    public void onGetCommunication(GroupCommunicationResult result){}
    public void onGetReply(CommunicationReplyResult result){}
    public void onReplyAdded(AddReplyResult.AddReplyData addReplyData){}
    public void onCommunicationAdded(AddCommunicationResult.AddCommunicationData addCommunicationData){}
    public void onDeleted(DelCommunicationResult.DelCommunicationData data){}
    /**
     * Every listener below calls this on failure, before the toast. An override therefore cannot
     * tell from this call alone which of the five requests failed.
     */
    public void onGetDataFailure(){}
    /**
     * Every listener's onEnd calls this after the dialog is hidden, on success and on failure
     * alike.
     */
    public void onGetDataEnd(){}

    /**
     * Listener for getCommunications; the other four listeners repeat this shape and differ only
     * in the result type and the hook called on success.
     */
    static class CommunicationsListener extends RequestHandlerListener<GroupCommunicationResult> {

        final GroupCommunicationsPresenter presenter;

        /**
         * Read in both onStart and onEnd, so a dialog that was shown is also hidden.
         */
        final boolean isShowLoading;

        public void onSuccess(String what, GroupCommunicationResult result) {
            this.presenter.onGetCommunication(result);
        }

        /**
         * super.onStart runs first. The dialog is then keyed by this request, the same object
         * onEnd passes to hideDialog.
         */
        public void onStart(Request request) {
            super.onStart(request);
            if (this.isShowLoading) {
                this.presenter.showDialog(request);
            }
        }

        /**
         * The base handling runs before the presenter hears of the failure, and msg is shown
         * unchanged.
         */
        public void onFailure(String what, int eCode, String msg, Object extra) {
            super.onFailure(what, eCode, msg, extra);
            this.presenter.onGetDataFailure();
            this.presenter.showToast(msg);
        }

        public void onEnd(Request request) {
            super.onEnd(request);
            if (this.isShowLoading) {
                this.presenter.hideDialog(request);
            }
            this.presenter.onGetDataEnd();
        }

        CommunicationsListener(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
            super(context);
            this.presenter = presenter;
            this.isShowLoading = showLoading;
        }
    }

    /**
     * Listener for getReplies; success passes the whole CommunicationReplyResult to onGetReply.
     */
    static class RepliesListener extends RequestHandlerListener<CommunicationReplyResult> {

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

        public void onFailure(String what, int eCode, String msg, Object extra) {
            super.onFailure(what, eCode, msg, extra);
            this.presenter.onGetDataFailure();
            this.presenter.showToast(msg);
        }

        public void onEnd(Request request) {
            super.onEnd(request);
            if (this.isShowLoading) {
                this.presenter.hideDialog(request);
            }
            this.presenter.onGetDataEnd();
        }

        RepliesListener(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
            super(context);
            this.presenter = presenter;
            this.isShowLoading = showLoading;
        }
    }

    /**
     * Listener for addReply; unlike the two listing listeners, it unwraps the response before
     * calling the hook.
     */
    static class AddReplyListener extends RequestHandlerListener<AddReplyResult> {

        final GroupCommunicationsPresenter presenter;

        final boolean isShowLoading;

        public void onSuccess(String what, AddReplyResult result) {
            this.presenter.onReplyAdded(result.getData());
        }

        public void onStart(Request request) {
            super.onStart(request);
            if (this.isShowLoading) {
                this.presenter.showDialog(request);
            }
        }

        public void onFailure(String what, int eCode, String msg, Object extra) {
            super.onFailure(what, eCode, msg, extra);
            this.presenter.onGetDataFailure();
            this.presenter.showToast(msg);
        }

        public void onEnd(Request request) {
            super.onEnd(request);
            if (this.isShowLoading) {
                this.presenter.hideDialog(request);
            }
            this.presenter.onGetDataEnd();
        }

        AddReplyListener(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
            super(context);
            this.presenter = presenter;
            this.isShowLoading = showLoading;
        }
    }

    /**
     * Listener for addCommunication; success calls getData before calling onCommunicationAdded.
     */
    static class AddCommunicationListener extends RequestHandlerListener<AddCommunicationResult> {

        final GroupCommunicationsPresenter presenter;

        final boolean isShowLoading;

        public void onSuccess(String what, AddCommunicationResult result) {
            this.presenter.onCommunicationAdded(result.getData());
        }

        public void onStart(Request request) {
            super.onStart(request);
            if (this.isShowLoading) {
                this.presenter.showDialog(request);
            }
        }

        public void onFailure(String what, int eCode, String msg, Object extra) {
            super.onFailure(what, eCode, msg, extra);
            this.presenter.onGetDataFailure();
            this.presenter.showToast(msg);
        }

        public void onEnd(Request request) {
            super.onEnd(request);
            if (this.isShowLoading) {
                this.presenter.hideDialog(request);
            }
            this.presenter.onGetDataEnd();
        }

        AddCommunicationListener(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
            super(context);
            this.presenter = presenter;
            this.isShowLoading = showLoading;
        }
    }

    /**
     * Listener for delete; failure goes through onGetDataFailure and a toast, like the others.
     */
    static class DeleteCommunicationListener extends RequestHandlerListener<DelCommunicationResult> {

        final GroupCommunicationsPresenter presenter;

        final boolean isShowLoading;

        public void onSuccess(String what, DelCommunicationResult result) {
            this.presenter.onDeleted(result.getData());
        }

        public void onStart(Request request) {
            super.onStart(request);
            if (this.isShowLoading) {
                this.presenter.showDialog(request);
            }
        }

        public void onFailure(String what, int eCode, String msg, Object extra) {
            super.onFailure(what, eCode, msg, extra);
            this.presenter.onGetDataFailure();
            this.presenter.showToast(msg);
        }

        public void onEnd(Request request) {
            super.onEnd(request);
            if (this.isShowLoading) {
                this.presenter.hideDialog(request);
            }
            this.presenter.onGetDataEnd();
        }

        DeleteCommunicationListener(GroupCommunicationsPresenter presenter, Context context, boolean showLoading) {
            super(context);
            this.presenter = presenter;
            this.isShowLoading = showLoading;
        }
    }
}
