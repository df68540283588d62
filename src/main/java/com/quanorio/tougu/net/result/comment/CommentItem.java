/*
 * Holds one node of a comment tree: a comment can carry its replies list, and each reply points to
 * its root through replyRootId and to the comment it answers through replyToId. Every field has a
 * getter and a setter, so code can change a comment in place.
 */
package com.quanorio.tougu.net.result.comment;

import java.util.List;

/** One comment or reply; replies of a root comment carry its id in replyRootId. */
public class CommentItem {
	private String id;
	private String senderId;
	private String senderName;
	private String receiverId;
	private String receiverName;
	private String content;
	/**
	 * replyRootId names the root comment, while replyToId names the comment directly answered.
	 */
	private String replyRootId;
	private String replyToId;
	/**
	 * A long timestamp taken as sent; no unit conversion happens here.
	 */
	private long ctime;
	private int karma;
	/**
	 * Stored apart from replies and not derived from its size; nothing here keeps the two in step.
	 */
	private int replyCount;
	/**
	 * Nests the same type, so a thread can be walked recursively; it stays null when the response
	 * has no replies.
	 */
	private List<CommentItem> replies;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getSenderId() { return senderId; }
	public void setSenderId(String senderId) { this.senderId = senderId; }
	public String getSenderName() { return senderName; }
	public void setSenderName(String senderName) { this.senderName = senderName; }
	public String getReceiverId() { return receiverId; }
	public void setReceiverId(String receiverId) { this.receiverId = receiverId; }
	public String getReceiverName() { return receiverName; }
	public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getReplyRootId() { return replyRootId; }
	public void setReplyRootId(String replyRootId) { this.replyRootId = replyRootId; }
	public String getReplyToId() { return replyToId; }
	public void setReplyToId(String replyToId) { this.replyToId = replyToId; }
	public long getCtime() { return ctime; }
	public void setCtime(long ctime) { this.ctime = ctime; }
	public int getKarma() { return karma; }
	public void setKarma(int karma) { this.karma = karma; }
	public int getReplyCount() { return replyCount; }
	public void setReplyCount(int replyCount) { this.replyCount = replyCount; }
	public List<CommentItem> getReplies() { return replies; }
	public void setReplies(List<CommentItem> replies) { this.replies = replies; }
}
