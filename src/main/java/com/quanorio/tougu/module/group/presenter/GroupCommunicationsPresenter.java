/*
 * Loads, adds and deletes a group's comments and replies through five request methods that share
 * one callback pattern. When isShowLoading is true, a dialog is shown on start and hidden on end;
 * a failure calls onGetDataFailure and then toasts the message; the end callback calls
 * onGetDataEnd. On success, each method unwraps its own result type and passes it to its own hook,
 * such as onGetCommunication or onDeleted. All the hooks are empty, so callers override the ones
 * they need.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.AppItemResult;
import unnamed.AppItemWrapperResult;
import unnamed.BasePresenter;
import unnamed.CommunicationListResponse;
import unnamed.DeleteResult;
import unnamed.JsonRequest;
import unnamed.RepliesResponse;
import unnamed.RequestHost;

/**
 * 组合的评论
 */
public class GroupCommunicationsPresenter extends BasePresenter {
    public GroupCommunicationsPresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * 获取组合评论
     */
    public void getCommunications(final boolean isShowLoading, int groupId) {
        // Only the group id goes into the URL, and no paging parameters are sent, unlike
        // getReplies.
        send(new JsonRequest<CommunicationListResponse>(0,
                String.format(ApiUrls.GROUP_COMMUNICATION, groupId),
                new RequestHandlerListener<CommunicationListResponse>(getContext()) {
                    @Override
                    public void onSuccess(String url, CommunicationListResponse result) {
                        // The whole response is passed on, not just its data part.
                        GroupCommunicationsPresenter.this.onGetCommunication(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        // The failure hook runs before the toast.
                        GroupCommunicationsPresenter.this.onGetDataFailure();
                        GroupCommunicationsPresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.hideDialog(request);
                        }
                        // Runs on every end callback, whether or not a dialog was shown.
                        GroupCommunicationsPresenter.this.onGetDataEnd();
                    }
                }, CommunicationListResponse.class));
    }

    /**
     * 获取评论的回复
     */
    public void getReplies(final boolean isShowLoading, int groupId, String itemId, int page, int type, String replyRootId) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        // A page size of Integer.MAX_VALUE, sent as "2147483647", asks for all replies in a single
        // page; currentPage still comes from the page argument.
        params.put("pageSize", "" + Integer.MAX_VALUE);
        params.put("type", "" + type);
        // The fixed value "3.0" is sent as the v parameter on every call.
        params.put("v", "" + "3.0");
        // groupId and itemId fill the two placeholders of GROUP_COMMUNICATION_REPLY, in that
        // order.
        send(new JsonRequest<RepliesResponse>(0,
                String.format(ApiUrls.GROUP_COMMUNICATION_REPLY, groupId, itemId),
                params,
                new RequestHandlerListener<RepliesResponse>(getContext()) {
                    @Override
                    public void onSuccess(String url, RepliesResponse result) {
                        GroupCommunicationsPresenter.this.onGetReply(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        GroupCommunicationsPresenter.this.onGetDataFailure();
                        GroupCommunicationsPresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.hideDialog(request);
                        }
                        GroupCommunicationsPresenter.this.onGetDataEnd();
                    }
                }, RepliesResponse.class));
    }

    /**
     * 添加评论的回复
     */
    public void addReply(final boolean isShowLoading, int groupId, String itemTitle, String itemUrl, String content, String replyRootId,
                         String replyToId, int type, String receiverId, String senderName, String receiverName) {
        // The string arguments go into the map as given; only type is converted to text.
        Map<String, String> params = new HashMap<>();
        params.put("itemTitle", itemTitle);
        params.put("itemUrl", itemUrl);
        params.put("content", content);
        params.put("replyRootId", replyRootId);
        params.put("replyToId", replyToId);
        params.put("type", "" + type);
        params.put("receiverId", receiverId);
        params.put("senderName", senderName);
        params.put("receiverName", receiverName);
        // Posts to the same GROUP_ADD_COMMUNICATION URL as addCommunication, but parses the
        // response as an AppItemWrapperResult.
        send(new JsonRequest<AppItemWrapperResult>(1,
                String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params,
                new RequestHandlerListener<AppItemWrapperResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, AppItemWrapperResult result) {
                        // Only the data part of the result reaches the hook.
                        GroupCommunicationsPresenter.this.onReplyAdded(result.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        GroupCommunicationsPresenter.this.onGetDataFailure();
                        GroupCommunicationsPresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.hideDialog(request);
                        }
                        GroupCommunicationsPresenter.this.onGetDataEnd();
                    }
                }, AppItemWrapperResult.class));
    }

    /**
     * 添加评论
     */
    public void addCommunication(final boolean isShowLoading, int groupId, String itemTitle, String itemUrl, String content, String replyRootId, String replyToId,
                                 int type, String receiverId, String senderName, String receiverName) {
        // Sends exactly the same parameter set as addReply.
        Map<String, String> params = new HashMap<>();
        params.put("itemTitle", itemTitle);
        params.put("itemUrl", itemUrl);
        params.put("content", content);
        params.put("replyRootId", replyRootId);
        params.put("replyToId", replyToId);
        params.put("type", "" + type);
        params.put("receiverId", receiverId);
        params.put("senderName", senderName);
        params.put("receiverName", receiverName);
        // Same endpoint as addReply, but the response is parsed as an AppItemResult and routed to
        // onCommunicationAdded.
        send(new JsonRequest<AppItemResult>(1,
                String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params,
                new RequestHandlerListener<AppItemResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, AppItemResult result) {
                        GroupCommunicationsPresenter.this.onCommunicationAdded(result.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        GroupCommunicationsPresenter.this.onGetDataFailure();
                        GroupCommunicationsPresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.hideDialog(request);
                        }
                        GroupCommunicationsPresenter.this.onGetDataEnd();
                    }

                }, AppItemResult.class));
    }

    /**
     * 删除评论或是评论的回复
     */
    public void delete(final boolean isShowLoading, int groupId, String itemId, String type) {
        // groupId, itemId and type fill the GROUP_DEL_COMMUNICATION placeholders in that order;
        // here type is already a String, unlike the int type used by the other methods.
        send(new JsonRequest<DeleteResult>(0,
                String.format(ApiUrls.GROUP_DEL_COMMUNICATION, groupId, itemId, type),
                new RequestHandlerListener<DeleteResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, DeleteResult result) {
                        // Passes on only the DeleteData part of the result.
                        GroupCommunicationsPresenter.this.onDeleted(result.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        GroupCommunicationsPresenter.this.onGetDataFailure();
                        GroupCommunicationsPresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupCommunicationsPresenter.this.hideDialog(request);
                        }
                        GroupCommunicationsPresenter.this.onGetDataEnd();
                    }
                }, DeleteResult.class));
    }

    /**
     * Empty hooks; an override receives the result of the matching request.
     */
    public void onGetCommunication(CommunicationListResponse result) {
    }

    /**
     * Called on a failure from any of the five requests, before its toast is shown.
     */
    public void onGetDataFailure() {
    }

    /**
     * Called at the end of every request.
     */
    public void onGetDataEnd() {
    }

    public void onGetReply(RepliesResponse result) {
    }

    public void onReplyAdded(AppItemWrapperResult.AppItemWrapperData data) {
    }

    public void onCommunicationAdded(AppItemResult.AppItemData data) {
    }

    public void onDeleted(DeleteResult.DeleteData data) {
    }
}
