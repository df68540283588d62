package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * A bank balance query taken in: its serial number.
 */
public class BankAmountResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String serialNo;

		public String getSerialNo() {
			return serialNo;
		}
	}
}
