package com.quanorio.stock.trade.service.user.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The id number's user: the mobile the SMS code goes to.
 */
public class FPValidIdnumberResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String mobileno;

		public String getMobileno() {
			return mobileno;
		}
	}
}
