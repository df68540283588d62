/*
 * Returns one Detail under data with code, name, market, rate and days; rate is kept as text, so
 * it is shown as given and must be parsed before any arithmetic.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * A reverse repo product's detail.
 */
public class HuiGouDetailResponse extends BaseResponse {

	private Detail data;

	public Detail getData() {
		return data;
	}

	public static class Detail {
		private String productionCode;
		private String productionName;
		private String market;
		private String rate;
		private int days;

		public String getProductionCode() {
			return productionCode;
		}

		public String getProductionName() {
			return productionName;
		}

		public String getMarket() {
			return market;
		}

		public String getRate() {
			return rate;
		}

		public int getDays() {
			return days;
		}
	}
}
