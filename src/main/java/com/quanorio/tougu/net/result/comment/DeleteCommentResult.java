/*
 * Carries the ids returned after a delete, sourceId and subId, both kept as text with setters;
 * data is null when the response has none.
 */
package com.quanorio.tougu.net.result.comment;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class DeleteCommentResult extends TouguBaseResult {
	private DeleteCommentData data;

	public DeleteCommentData getData() { return data; }
	public void setData(DeleteCommentData data) { this.data = data; }

	public static class DeleteCommentData {
		private String sourceId;
		private String subId;
		public String getSourceId() { return sourceId; }
		public void setSourceId(String sourceId) { this.sourceId = sourceId; }
		public String getSubId() { return subId; }
		public void setSubId(String subId) { this.subId = subId; }
	}
}
