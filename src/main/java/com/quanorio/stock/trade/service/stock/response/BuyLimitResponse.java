package com.quanorio.stock.trade.service.stock.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * How much of a stock the account can buy at a price.
 */
public class BuyLimitResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int enableBuyAmount;
		private double enableBalance;

		public int getEnableBuyAmount() {
			return enableBuyAmount;
		}

		public double getEnableBalance() {
			return enableBalance;
		}
	}
}
