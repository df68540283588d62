package com.quanorio.tougu.net.result.live;

import android.text.Html;

import java.util.List;

/**
 * One post of a live room: who posted it (userType 11, 41 or 51 an adviser, 21 or 31 a user), when
 * (timeId, in ms), its kind (type: 1 text, 2 picture, 3 picture with text, 4 reply quoting
 * another post) and content. contentBuilder is the content ready to show.
 */
public class LiveItemData {

	public long id;
	public int type;
	public String userId;
	public String userName;
	public String headImage;
	public int userType;
	public Long timeId;
	public String content;
	public AnchorView anchorView;
	public LiveItemData quote;
	public transient CharSequence contentBuilder;

	/**
	 * A post's picture.
	 */
	public static class AnchorView {
		public String imageUrl;
	}

	/**
	 * Builds the shown text of a post and of the post it quotes.
	 */
	public void prepare() {
		if (content != null) {
			contentBuilder = Html.fromHtml(content);
		}
		if (quote != null) {
			quote.prepare();
		}
	}

	/**
	 * The posts of a room, newest first.
	 */
	public static class LiveItemListResult extends com.quanorio.tougu.net.result.TouguBaseResult {

		private List<LiveItemData> data;

		public List<LiveItemData> getData() {
			return data;
		}
	}
}
