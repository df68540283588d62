/*
 * Wraps a page of comments: errCode carries a server code beside the envelope, and data holds the
 * total, the page number and the page's comments. CommentReplyResult reuses this class unchanged
 * for replies.
 */
package com.quanorio.tougu.net.result.comment;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/** A page of comments on one item; errCode 210 means the item or comment was deleted. */
public class CommentResult extends TouguBaseResult {
	private int errCode;
	private CommentData data;

	public int getErrCode() { return errCode; }
	public void setErrCode(int errCode) { this.errCode = errCode; }
	public CommentData getData() { return data; }
	public void setData(CommentData data) { this.data = data; }

	public static class CommentData {
		/**
		 * total counts all comments, while list holds only the current page.
		 */
		private int total;
		private int currentPage;
		private List<CommentItem> list;

		public int getTotal() { return total; }
		public void setTotal(int total) { this.total = total; }
		public int getCurrentPage() { return currentPage; }
		public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
		public List<CommentItem> getList() { return list; }
		public void setList(List<CommentItem> list) { this.list = list; }
	}
}
