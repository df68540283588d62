package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The simulated-match trades of good players in the user's stocks: {retCode, msg,
 * resultList:[...]}.
 */
public class MasterTradeResult extends TouguBaseResult {

	private List<MasterTradeItem> resultList;

	public List<MasterTradeItem> getResultList() {
		return resultList;
	}

	/**
	 * tradeType 0 is a buy, 1 a sell; profit is the match profit in percent; fromPosition and
	 * toPosition are the stock's share of the account before and after, in percent.
	 */
	public static class MasterTradeItem extends CustomInfoItemBaseResult {
		private String userId;
		private String userName;
		private String headUrl;
		private boolean adviser;
		private int matchId;
		private double profit;
		private int tradeType;
		private String stockName;
		private String stockCode;
		private double concludePrice;
		private double fromPosition;
		private double toPosition;
		private String tradeTime;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public boolean isAdviser() {
			return adviser;
		}

		public int getMatchId() {
			return matchId;
		}

		public double getProfit() {
			return profit;
		}

		public int getTradeType() {
			return tradeType;
		}

		public String getStockName() {
			return stockName;
		}

		public String getStockCode() {
			return stockCode;
		}

		public double getConcludePrice() {
			return concludePrice;
		}

		public double getFromPosition() {
			return fromPosition;
		}

		public double getToPosition() {
			return toPosition;
		}

		public String getTradeTime() {
			return tradeTime;
		}
	}
}
