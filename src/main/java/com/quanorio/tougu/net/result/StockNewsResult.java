package com.quanorio.tougu.net.result;

import java.util.List;

/**
 * A page of a stock's news: {resultCode, news:[{title, date, url}]}; an item's url gives its text
 * as {title, date, source, content}.
 */
public class StockNewsResult extends BaseResult {

	private List<NewsItem> news;

	public List<NewsItem> getNews() {
		return news;
	}

	public static class NewsItem {
		private String title;
		private String date;
		private String url;
		private String source;
		private String content;

		public String getTitle() {
			return title;
		}

		public String getDate() {
			return date;
		}

		public String getUrl() {
			return url;
		}

		public String getSource() {
			return source;
		}

		public String getContent() {
			return content;
		}
	}
}
