package com.quanorio.tougu.net.result.portfolio;

import com.quanorio.tougu.net.result.TouguBaseResult;

/**
 * How many shares of a stock a portfolio can buy with its cash and sell from its holding.
 */
public class PortfolioTradeInfoResult extends TouguBaseResult {

	private PortfolioTradeInfo data;

	public PortfolioTradeInfo getData() {
		return data;
	}

	public static class PortfolioTradeInfo {
		private int canBuy;
		private int canSell;

		public int getCanBuy() {
			return canBuy;
		}

		public int getCanSell() {
			return canSell;
		}
	}
}
