/*
 * Wraps one bank balance in data as a BigDecimal, so cents are held exactly; the wrapper and the
 * balance are read through getters only.
 */
package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;

/**
 * A bank balance.
 */
public class BankAmount2Response extends BaseResponse {

	private BankAmount2 data;

	public BankAmount2 getData() {
		return data;
	}

	public static class BankAmount2 {
		private BigDecimal bankBalance;

		public BigDecimal getBankBalance() {
			return bankBalance;
		}
	}
}
