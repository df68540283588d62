/*
 * Carries the result of adding a comment, reached as getData().getData(): the outer data names the
 * item by appId, appItemId and bizType, and the inner one is the new CommentItem. Setters let code
 * build or change either level.
 */
package com.quanorio.tougu.net.result.comment;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class AddCommentResult extends TouguBaseResult {
	private AddCommentData data;

	public AddCommentData getData() { return data; }
	public void setData(AddCommentData data) { this.data = data; }

	public static class AddCommentData {
		private String appId;
		private String appItemId;
		private int bizType;
		private CommentItem data;
		public String getAppId() { return appId; }
		public void setAppId(String appId) { this.appId = appId; }
		public String getAppItemId() { return appItemId; }
		public void setAppItemId(String appItemId) { this.appItemId = appItemId; }
		public int getBizType() { return bizType; }
		public void setBizType(int bizType) { this.bizType = bizType; }
		public CommentItem getData() { return data; }
		public void setData(CommentItem data) { this.data = data; }
	}
}
