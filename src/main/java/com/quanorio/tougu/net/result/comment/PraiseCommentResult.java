/*
 * Carries the outcome of praising a comment: subCmtId names the comment, and karma is an int from
 * the server that reads 0 when absent.
 */
package com.quanorio.tougu.net.result.comment;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class PraiseCommentResult extends TouguBaseResult {
	private PraiseCommentData data;

	public PraiseCommentData getData() { return data; }
	public void setData(PraiseCommentData data) { this.data = data; }

	public static class PraiseCommentData {
		private String subCmtId;
		private int karma;
		public String getSubCmtId() { return subCmtId; }
		public void setSubCmtId(String subCmtId) { this.subCmtId = subCmtId; }
		public int getKarma() { return karma; }
		public void setKarma(int karma) { this.karma = karma; }
	}
}
