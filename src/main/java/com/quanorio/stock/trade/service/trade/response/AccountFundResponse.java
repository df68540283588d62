/*
 * Returns the account's funds under data: assetPrice, enableBalance, fetchBalance, fundBalance and
 * incomeBalance as doubles, with percent and clearPeriodTip as ready text. Unlike FundResponse,
 * which uses BigDecimal, these doubles can carry binary rounding; 0.1, for example, is not held
 * exactly.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The funds of a broker account.
 */
public class AccountFundResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private double assetPrice;
		private double enableBalance;
		private double fetchBalance;
		private double fundBalance;
		private double incomeBalance;
		private String percent;
		private String clearPeriodTip;

		public double getAssetPrice() {
			return assetPrice;
		}

		public double getEnableBalance() {
			return enableBalance;
		}

		public double getFetchBalance() {
			return fetchBalance;
		}

		public double getFundBalance() {
			return fundBalance;
		}

		public double getIncomeBalance() {
			return incomeBalance;
		}

		public String getPercent() {
			return percent;
		}

		public String getClearPeriodTip() {
			return clearPeriodTip;
		}
	}
}
