package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * The user's broker accounts that can be opened, bound or traded.
 */
public class BindOrTradeData extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<BrokerData> items;

		public List<BrokerData> getItems() {
			return items;
		}
	}

	public static class BrokerData extends BrokerBasicData {
		private int isbind;

		public int getIsbind() {
			return isbind;
		}
	}
}
