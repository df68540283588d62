/*
 * Returns the products as a list under data; each Production has a code, a name, a text rate and
 * an int day count, like HuiGouDetailResponse.Detail but without market, so an item alone does not
 * say its market.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The reverse repo products of a market.
 */
public class HuiGouListResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Production> list;

		public List<Production> getList() {
			return list;
		}
	}

	public static class Production {
		private String productionCode;
		private String productionName;
		private String rate;
		private int days;

		public String getProductionCode() {
			return productionCode;
		}

		public String getProductionName() {
			return productionName;
		}

		public String getRate() {
			return rate;
		}

		public int getDays() {
			return days;
		}
	}
}
