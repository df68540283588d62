/*
 * Wraps a user portfolio's summary under data. The nested PortfolioCreat type is also embedded, as
 * the portfolio field, in PortfolioHoldingResult, so one type describes a portfolio in both
 * answers. PortfolioCreat implements Serializable, so it can be passed whole through Java
 * serialization.
 */
package com.quanorio.tougu.net.result.portfolio;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.Serializable;

/**
 * A user portfolio's base details: name, description, price, returns, trading counts and assets.
 */
public class PortfolioCreatResult extends TouguBaseResult {

	private PortfolioCreat data;

	public PortfolioCreat getData() {
		return data;
	}

	/**
	 * Serializable needs every field to be serializable. All current fields are primitives or
	 * String, and any new field must keep that true.
	 */
	public static class PortfolioCreat implements Serializable {
		private String pname;
		private String pdesc;
		private String userId;
		/** 1 free, 0 paid. */
		private int isFree;
		private double price;
		private double promotion;
		/** Target monthly yield, percent. */
		private double yield;
		private double totalReturns;
		private double monthReturns;
		private double weekReturns;
		private double biggestLoss;
		private int monthConcludeTimes;
		private long firstTradeTime;
		private long lastTradeTime;
		/**
		 * totalAssets, stockValue and currentBalance also appear at the top level of
		 * PortfolioHoldingResult.PortfolioHolding. The two copies are separate fields, and this
		 * code does not keep them in step.
		 */
		private double totalAssets;
		private double stockValue;
		private double stockValuePercent;
		private double currentBalance;
		private double currentBalancePercent;

		public String getPname() {
			return pname;
		}

		public String getPdesc() {
			return pdesc;
		}

		public String getUserId() {
			return userId;
		}

		public int getIsFree() {
			return isFree;
		}

		public double getPrice() {
			return price;
		}

		public double getPromotion() {
			return promotion;
		}

		public double getYield() {
			return yield;
		}

		public double getTotalReturns() {
			return totalReturns;
		}

		public double getMonthReturns() {
			return monthReturns;
		}

		public double getWeekReturns() {
			return weekReturns;
		}

		public double getBiggestLoss() {
			return biggestLoss;
		}

		public int getMonthConcludeTimes() {
			return monthConcludeTimes;
		}

		public long getFirstTradeTime() {
			return firstTradeTime;
		}

		public long getLastTradeTime() {
			return lastTradeTime;
		}

		public double getTotalAssets() {
			return totalAssets;
		}

		public double getStockValue() {
			return stockValue;
		}

		/** A fraction of the total assets, e.g. 0.35. */
		public double getStockValuePercent() {
			return stockValuePercent;
		}

		public double getCurrentBalance() {
			return currentBalance;
		}

		public double getCurrentBalancePercent() {
			return currentBalancePercent;
		}
	}
}
