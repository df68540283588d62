/*
 * Holds one reply in a group discussion, linked to its post by replyRootId and to the reply it
 * answers by replyToId. Most fields are read-only. content, canDelete and showReplyButton have
 * setters, so the shown text and both button states can be changed after loading.
 */
package com.quanorio.tougu.net.result.group;

/**
 * A reply in a group's discussion (commentType 1: a reply to the post itself).
 */
public class CommunicationReplyItem {
    private String id;
    private String replyRootId;
    private String replyToId;
    private String senderId;
    private String senderName;
    private String receiverName;
    private String content;
    /**
     * An int code; a response without it reads as 0, not the documented 1.
     */
    private int commentType;
    /**
     * Both flags read false when the response omits them.
     */
    private boolean canDelete;
    private boolean showReplyButton;

    public String getId() {
        return id;
    }

    public String getReplyRootId() {
        return replyRootId;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentType() {
        return commentType;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isShowReplyButton() {
        return showReplyButton;
    }

    public void setShowReplyButton(boolean showReplyButton) {
        this.showReplyButton = showReplyButton;
    }
}
