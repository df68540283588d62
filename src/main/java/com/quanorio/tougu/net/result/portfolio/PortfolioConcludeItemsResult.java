package com.quanorio.tougu.net.result.portfolio;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of a user portfolio's filled trades, newest first, with the owner's id.
 */
public class PortfolioConcludeItemsResult extends TouguBaseResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String userId;
		private List<PortfolioConcludeItem> list;

		public String getUserId() {
			return userId;
		}

		public List<PortfolioConcludeItem> getList() {
			return list;
		}
	}

	/**
	 * A filled trade. asTitle and showBottom are set by the list, not sent.
	 */
	public static class PortfolioConcludeItem {
		private String commissionId;
		/** 1 a buy, 2 a sell. */
		private int commissionType;
		private String stockCode;
		private String stockName;
		private String market;
		private int concludeAmount;
		private double concludePrice;
		private long concludeTime;
		/** The stock's share of the portfolio after the trade, percent. */
		private String positionPercent;
		private String tradeLogContent;
		private boolean canInput;
		private transient boolean asTitle;
		private transient boolean showBottom;

		public String getCommissionId() {
			return commissionId;
		}

		public int getCommissionType() {
			return commissionType;
		}

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getMarket() {
			return market;
		}

		public int getConcludeAmount() {
			return concludeAmount;
		}

		public double getConcludePrice() {
			return concludePrice;
		}

		public long getConcludeTime() {
			return concludeTime;
		}

		public String getPositionPercent() {
			return positionPercent;
		}

		public String getTradeLogContent() {
			return tradeLogContent;
		}

		public boolean isCanInput() {
			return canInput;
		}

		public boolean isAsTitle() {
			return asTitle;
		}

		public void setAsTitle(boolean asTitle) {
			this.asTitle = asTitle;
		}

		public boolean isShowBottom() {
			return showBottom;
		}

		public void setShowBottom(boolean showBottom) {
			this.showBottom = showBottom;
		}
	}
}
