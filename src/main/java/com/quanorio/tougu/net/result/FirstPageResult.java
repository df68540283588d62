/*
 * Holds the discover page's response as one data object whose six parts are each read through
 * their own getter. The class only carries values and does no work of its own. Nothing here
 * replaces a part the response leaves out, so any list or object getter can return null. Both
 * banner lists use ImageEntity, whose opentype decides what a tap opens.
 */
package com.quanorio.tougu.net.result;

import java.util.List;

/**
 * The discover page: two banners, today's topic, featured stocks, portfolios to follow and
 * outstanding answers.
 */
public class FirstPageResult extends TouguBaseResult {

	/**
	 * Null when the response has no data object; the envelope fields inherited from
	 * TouguBaseResult can still be read then.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * Two separate banner lists of the same ImageEntity shape; an empty or absent one does not
		 * affect the other.
		 */
		private List<ImageEntity> loopimgs1;
		private List<ImageEntity> loopimgs2;
		private HotTopicEntity hotTopic;
		private List<AuthenticateStocksEntity> authenticateStocks;
		private List<PortfoliosEntity> portfolios;
		private List<MarvellousAnswers> marvellousAnswers;

		public List<ImageEntity> getLoopimgs1() {
			return loopimgs1;
		}

		public List<ImageEntity> getLoopimgs2() {
			return loopimgs2;
		}

		public HotTopicEntity getHotTopic() {
			return hotTopic;
		}

		public List<AuthenticateStocksEntity> getAuthenticateStocks() {
			return authenticateStocks;
		}

		public List<PortfoliosEntity> getPortfolios() {
			return portfolios;
		}

		public List<MarvellousAnswers> getMarvellousAnswers() {
			return marvellousAnswers;
		}

		public static class HotTopicEntity {

			private String document;
			private String linkUrl;

			public String getDocument() {
				return document;
			}

			public String getLinkUrl() {
				return linkUrl;
			}
		}

		/**
		 * A stock the advisers picked, and why.
		 */
		public static class AuthenticateStocksEntity {

			private String stockCode;
			private String stockName;
			private String reason;

			public String getStockCode() {
				return stockCode;
			}

			public String getStockName() {
				return stockName;
			}

			public String getReason() {
				return reason;
			}
		}

		/**
		 * A portfolio to follow: its adviser and its total profit in percent.
		 */
		public static class PortfoliosEntity {

			private int portfolioId;
			private String portfolioName;
			private String userName;
			/**
			 * A double holding a percent value, so 12.5 means 12.5%, not 0.125; a response without
			 * it reads as 0.0.
			 */
			private double totalProfit;

			public int getPortfolioId() {
				return portfolioId;
			}

			public String getPortfolioName() {
				return portfolioName;
			}

			public String getUserName() {
				return userName;
			}

			public double getTotalProfit() {
				return totalProfit;
			}
		}

		/**
		 * A question with an outstanding answer.
		 */
		public static class MarvellousAnswers {

			private int idx;
			private String content;
			/**
			 * Arrives as text, unlike idx, so it can be shown as sent but must be parsed before
			 * any arithmetic.
			 */
			private String answerCount;

			public int getIdx() {
				return idx;
			}

			public String getContent() {
				return content;
			}

			public String getAnswerCount() {
				return answerCount;
			}
		}
	}
}
