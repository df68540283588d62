/*
 * Holds one page of today's news and events for the user's stocks. The inner data object carries
 * the items together with the paging state, currentPage and totalPage. Items extend
 * CustomInfoItemBaseResult so they can sit in the shared information list.
 */
package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * Today's news and events of the user's stocks: {retCode, msg, data:{data:[...], currentPage,
 * totalPage}}.
 */
public class TodayMessageResult extends TouguBaseResult {

	private TodayMessageData data;

	public TodayMessageData getData() {
		return data;
	}

	public static class TodayMessageData {
		/**
		 * The inner list is also named data, so the items are reached with getData().getData().
		 */
		private List<TodayMessageItem> data;
		/**
		 * Both page numbers are plain ints and stay 0 if the answer omits them.
		 */
		private int currentPage;
		private int totalPage;

		public List<TodayMessageItem> getData() {
			return data;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public int getTotalPage() {
			return totalPage;
		}
	}

	/**
	 * messageType 1 is a news item (messageId names it), any other an event.
	 */
	public static class TodayMessageItem extends CustomInfoItemBaseResult {
		private int messageType;
		private String messageId;
		private String stockCode;
		private String stockName;
		private String marketType;
		private String title;
		private String content;
		private String ctime;

		public int getMessageType() {
			return messageType;
		}

		public String getMessageId() {
			return messageId;
		}

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getMarketType() {
			return marketType;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCtime() {
			return ctime;
		}
	}
}
