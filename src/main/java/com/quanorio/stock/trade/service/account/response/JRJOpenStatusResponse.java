package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

public class JRJOpenStatusResponse extends BaseResponse {

	private OpenStatus data;

	public OpenStatus getData() {
		return data;
	}

	/** The user's account opening at a broker: status "1" opened, "0" not (yet). */
	public static class OpenStatus {
		private String brokerId;
		private String status;

		public String getBrokerId() {
			return brokerId;
		}

		public String getStatus() {
			return status;
		}
	}
}
