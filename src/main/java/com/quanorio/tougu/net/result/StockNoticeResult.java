package com.quanorio.tougu.net.result;

import java.util.List;

/**
 * A page of a stock's (or fund's) announcements: {resultCode, notice:[{title, date, url}]}.
 */
public class StockNoticeResult extends BaseResult {

	private List<NoticeItem> notice;

	public List<NoticeItem> getNotice() {
		return notice;
	}

	public static class NoticeItem {
		private String title;
		private String date;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getDate() {
			return date;
		}

		public String getUrl() {
			return url;
		}
	}
}
