package com.quanorio.tougu.presenter.group;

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

/**
 * Presenter for a group's communication feed and its replies. Each request gets its own listener,
 * which reports back through the empty on* hooks below; subclasses override those hooks.
 */
public class GroupCommunicationsPresenter extends BasePresenter {

    public GroupCommunicationsPresenter(RequestHost baseView){
        super(baseView);
    }

    /***
     * 获取交流信息
     */
    public void getCommunications(boolean showLoading, int groupId){
        // groupId fills GROUP_COMMUNICATION, so that template must take exactly one integer
        // placeholder.
        JsonRequest request = new JsonRequest(0, String.format(ApiUrls.GROUP_COMMUNICATION, groupId),
                new GroupCommunicationsPresenter$1(this, getContext(), showLoading), GroupCommunicationResult.class);
        send(request);
    }

    /***
     * 获取评论
     */
    public void getReplies(boolean showLoading, int groupId, String communicationId, int currentPage, int type, String title){
        Map<String, String>params = new HashMap<>();
        // Numbers are sent as decimal strings; page 2 becomes "2".
        params.put("currentPage", currentPage + "");
        // Integer.MAX_VALUE is sent as "2147483647", so one request asks for every reply of the
        // communication at once; currentPage is still sent alongside it.
        params.put("pageSize", Integer.MAX_VALUE + "");
        params.put("type", type + "");
        params.put("v", "3.0");
        // GROUP_COMMUNICATION_REPLY takes groupId, then communicationId, in that order.
        JsonRequest request = new JsonRequest(0,String.format(ApiUrls.GROUP_COMMUNICATION_REPLY,groupId,communicationId),
                params,new GroupCommunicationsPresenter$2(this, getContext(), showLoading), CommunicationReplyResult.class);
        send(request);
    }

    /***
     * 添加评论
     */
    public void addReply(boolean showLoading, int groupId, String itemTitle, String url, String content, String replyRootId, String replyToId, int type, String receiverId, String senderName, String receiverName){
        // Null arguments go into the map as they are, since HashMap accepts null values.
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

        // Posts to the same GROUP_ADD_COMMUNICATION URL, with the same nine parameters as
        // addCommunication. Only the result class and the callback (onReplyAdded) differ.
        JsonRequest request = new JsonRequest(1, String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params, new GroupCommunicationsPresenter$3(this, getContext(), showLoading), AddReplyResult.class);
        send(request);
    }

    /***
     * 添加群聊广播
     */
    public void addCommunication(boolean showLoading, int groupId, String itemTitle, String url, String content, String replyRootId, String replyToId, int type, String receiverId, String senderName, String receiverName){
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

        // Same URL and parameters as addReply; the response is parsed as AddCommunicationResult
        // and goes to onCommunicationAdded.
        JsonRequest request = new JsonRequest(1, String.format(ApiUrls.GROUP_ADD_COMMUNICATION, groupId),
                params, new GroupCommunicationsPresenter$4(this, getContext(), showLoading), AddCommunicationResult.class);
        send(request);
    }
    /***
     * 删除群聊
     */
    public void delete(boolean showLoading, int groupId, String communicationId, String rootId){
        // GROUP_DEL_COMMUNICATION takes groupId, communicationId and rootId, in that order.
        JsonRequest request = new JsonRequest(0, String.format(ApiUrls.GROUP_DEL_COMMUNICATION, groupId, communicationId, rootId),
                new GroupCommunicationsPresenter$5(this, getContext(), showLoading), DelCommunicationResult.class);
        send(request);
    }

    /**
     * Empty hooks called from the request listeners; override them to update the view.
     */
    public void onGetCommunication(GroupCommunicationResult result){}
    public void onGetReply(CommunicationReplyResult result){}
    public void onReplyAdded(AddReplyResult.AddReplyData addReplyData){}
    public void onCommunicationAdded(AddCommunicationResult.AddCommunicationData addCommunicationData){}
    public void onDeleted(DelCommunicationResult.DelCommunicationData data){}
    public void onGetDataFailure(){}
    public void onGetDataEnd(){}
}
