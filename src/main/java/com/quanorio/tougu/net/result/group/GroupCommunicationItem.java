/*
 * Holds one post of a group discussion and the replies sent with it, plus two transient fields the
 * response does not fill. getReply() never returns null, so replies can be appended to it
 * directly. replyCount, content and canDelete have setters, so the post can be updated in place.
 */
package com.quanorio.tougu.net.result.group;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of a group's discussion with the replies that came with it; loadState and curPage are
 * kept by the screen.
 */
public class GroupCommunicationItem {
    private String id;
    private String senderId;
    private String senderName;
    private String senderHeadImage;
    private int userType;
    /**
     * A String here, unlike CommentItem's long ctime, so it is shown as sent with no parsing.
     */
    private String ctime;
    private String content;
    private boolean canDelete;
    private boolean showReplyButton;
    /**
     * Kept apart from reply; nothing here keeps the count equal to the list's size.
     */
    private int replyCount;
    private List<CommunicationReplyItem> reply;
    /**
     * transient keeps both fields out of Java serialization, and serializers that honour the
     * modifier skip them too, so each loaded object starts with both at 0.
     */
    private transient int loadState;
    private transient int curPage;

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderHeadImage() {
        return senderHeadImage;
    }

    public int getUserType() {
        return userType;
    }

    public String getCtime() {
        return ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<CommunicationReplyItem> getReply() {
        if (reply == null) {
            reply = new ArrayList<CommunicationReplyItem>();
        }
        return reply;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
