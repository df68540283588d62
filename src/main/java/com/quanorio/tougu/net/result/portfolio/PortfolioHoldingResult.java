/*
 * Models a portfolio's holdings as a tree. data holds the portfolio summary and totals plus a list
 * of industries, and each industry holds its stocks. The holdings list flattens this tree into
 * rows and stamps each stock with section data (name, share, colour, first/last flags) and a
 * bottom-divider flag. These live only on the client, in transient fields. Industry shares arrive
 * as strings, while stock figures are numbers.
 */
package com.quanorio.tougu.net.result.portfolio;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A user portfolio's holdings: its assets, cash and stocks, grouped by industry.
 */
public class PortfolioHoldingResult extends TouguBaseResult {

	private PortfolioHolding data;

	public PortfolioHolding getData() {
		return data;
	}

	public static class PortfolioHolding {
		/**
		 * Reuses the PortfolioCreat summary type, so name, price and returns have the same shape
		 * as in PortfolioCreatResult.
		 */
		private PortfolioCreatResult.PortfolioCreat portfolio;
		private String userId;
		private double totalAssets;
		private double stockValue;
		private double currentBalance;
		private List<PortfolioHoldingIndustry> industries;

		public PortfolioCreatResult.PortfolioCreat getPortfolio() {
			return portfolio;
		}

		public String getUserId() {
			return userId;
		}

		public double getTotalAssets() {
			return totalAssets;
		}

		public double getStockValue() {
			return stockValue;
		}

		public double getCurrentBalance() {
			return currentBalance;
		}

		public List<PortfolioHoldingIndustry> getIndustries() {
			return industries;
		}
	}

	/**
	 * An industry and its share (percent) of the portfolio's assets.
	 */
	public static class PortfolioHoldingIndustry {
		private String name;
		/**
		 * Kept as text rather than a number, the same type as the sectionPerc field that rows
		 * carry.
		 */
		private String proportion;
		private List<PortfolioHoldingStock> positionStocks;

		public String getName() {
			return name;
		}

		public String getProportion() {
			return proportion;
		}

		public List<PortfolioHoldingStock> getPositionStocks() {
			return positionStocks;
		}
	}

	/**
	 * A held stock. The section fields and showBottom are set by the holdings list, not sent.
	 */
	public static class PortfolioHoldingStock {
		private String stockCode;
		private String stockName;
		private String market;
		private int currentAmount;
		private double costPrice;
		private double currentPrice;
		private double stockValue;
		private double profitValue;
		private double profitPercent;
		private double position;
		/**
		 * The transient modifier keeps these fields out of Java serialization and out of
		 * serializers that honour it. They start at null, 0 or false until the setters run.
		 */
		private transient String sectionName;
		private transient String sectionPerc;
		private transient int sectionColor;
		/**
		 * sectionType is a bit set, not a single value: setSectionTypeEx ORs flags in, so one row
		 * can be first and last of a section at once.
		 */
		private transient byte sectionType;
		private transient boolean showBottom;

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getMarket() {
			return market;
		}

		public int getCurrentAmount() {
			return currentAmount;
		}

		public double getCostPrice() {
			return costPrice;
		}

		public double getCurrentPrice() {
			return currentPrice;
		}

		public double getStockValue() {
			return stockValue;
		}

		public double getProfitValue() {
			return profitValue;
		}

		public double getProfitPercent() {
			return profitPercent;
		}

		/** Percent of the portfolio's total assets. */
		public double getPosition() {
			return position;
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

		public String getSectionPerc() {
			return sectionPerc;
		}

		public void setSectionPerc(String sectionPerc) {
			this.sectionPerc = sectionPerc;
		}

		public int getSectionColor() {
			return sectionColor;
		}

		public void setSectionColor(int sectionColor) {
			this.sectionColor = sectionColor;
		}

		public byte getSectionType() {
			return sectionType;
		}

		/** Adds the flag (2 first row of a section, 4 last row) to those already set. */
		public void setSectionTypeEx(byte type) {
			// OR keeps earlier flags. A one-row section gets 2 and then 4, leaving 2 | 4 = 6.
			// Nothing clears a flag, so an object that is reused keeps its old bits.
			sectionType |= type;
		}

		public boolean isShowBottom() {
			return showBottom;
		}

		public void setShowBottom(boolean showBottom) {
			this.showBottom = showBottom;
		}
	}
}
