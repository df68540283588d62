/*
 * Holds the account's fetchBalance and enableBalance as exact BigDecimal values inside data; the
 * class only exposes getters, so nothing here computes or changes them.
 */
package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;

/**
 * The account's cash.
 */
public class FundResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private BigDecimal fetchBalance;
		private BigDecimal enableBalance;

		public BigDecimal getFetchBalance() {
			return fetchBalance;
		}

		public BigDecimal getEnableBalance() {
			return enableBalance;
		}
	}
}
