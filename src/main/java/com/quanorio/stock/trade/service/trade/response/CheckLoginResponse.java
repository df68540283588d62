package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * Whether the broker account is logged in on the broker's counter (loginCode 1).
 */
public class CheckLoginResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int loginCode;

		public int getLoginCode() {
			return loginCode;
		}
	}
}
