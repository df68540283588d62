/*
 * Response wrapper that pairs the base result fields from BaseResultWeb with a
 * PersonalTradeAccountData holding an account's income, yield rate, balance, market value and
 * asset figures. The class only stores values, and nothing here computes one figure from another,
 * so totalAssets is never checked against availableBalance plus marketValue.
 */
package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class PersonalTradeAccountResult extends BaseResultWeb {

	/**
	 * Stays null until setData is called, and getData returns it as is, so callers must check for
	 * null before reading any figure.
	 */
	private PersonalTradeAccountData data;

	public PersonalTradeAccountData getData() {
		return data;
	}

	public void setData(PersonalTradeAccountData data) {
		this.data = data;
	}

	public static class PersonalTradeAccountData {

		private double todayIncome;
		private double totalIncome;
		/**
		 * Both yield rates are float while the money amounts are double, so the rates keep fewer
		 * significant digits than the amounts.
		 */
		private float totayYieldrate;
		private float totalYieldrate;
		private double availableBalance;
		private double marketValue;
		private double totalAssets;
		public double getTodayIncome() {
			return todayIncome;
		}
		public void setTodayIncome(double todayIncome) {
			this.todayIncome = todayIncome;
		}
		public double getTotalIncome() {
			return totalIncome;
		}
		public void setTotalIncome(double totalIncome) {
			this.totalIncome = totalIncome;
		}
		public float getTotayYieldrate() {
			return totayYieldrate;
		}
		public void setTotayYieldrate(float totayYieldrate) {
			this.totayYieldrate = totayYieldrate;
		}
		public float getTotalYieldrate() {
			return totalYieldrate;
		}
		public void setTotalYieldrate(float totalYieldrate) {
			this.totalYieldrate = totalYieldrate;
		}
		public double getAvailableBalance() {
			return availableBalance;
		}
		public void setAvailableBalance(double availableBalance) {
			this.availableBalance = availableBalance;
		}
		public double getMarketValue() {
			return marketValue;
		}
		public void setMarketValue(double marketValue) {
			this.marketValue = marketValue;
		}
		public double getTotalAssets() {
			return totalAssets;
		}
		public void setTotalAssets(double totalAssets) {
			this.totalAssets = totalAssets;
		}
	}
}
