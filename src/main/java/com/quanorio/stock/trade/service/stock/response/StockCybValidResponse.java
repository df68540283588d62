/*
 * Carries a prompt under data: the message, the texts of a cancel and an enter button, and a link;
 * the class holds them as given and decides nothing.
 */
package com.quanorio.stock.trade.service.stock.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The ChiNext (创业板) permission prompt an order may get instead (retcode 790001).
 */
public class StockCybValidResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String msg;
		private String cancelBtn;
		private String enterBtn;
		private String link;

		public String getMsg() {
			return msg;
		}

		public String getCancelBtn() {
			return cancelBtn;
		}

		public String getEnterBtn() {
			return enterBtn;
		}

		public String getLink() {
			return link;
		}
	}
}
