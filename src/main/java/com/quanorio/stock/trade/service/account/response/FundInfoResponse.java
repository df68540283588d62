/*
 * Holds a fund's code, name, nav and exchange type, each kept as a String.
 */
package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * A fund's trade information.
 */
public class FundInfoResponse extends BaseResponse {

	private FundInfo data;

	public FundInfo getData() {
		return data;
	}

	public static class FundInfo {
		private String fundCode;
		private String fundName;
		/**
		 * nav arrives as text and must be parsed before it is used in any arithmetic.
		 */
		private String nav;
		private String exchangeType;

		public String getFundCode() {
			return fundCode;
		}

		public String getFundName() {
			return fundName;
		}

		public String getNav() {
			return nav;
		}

		public String getExchangeType() {
			return exchangeType;
		}
	}
}
