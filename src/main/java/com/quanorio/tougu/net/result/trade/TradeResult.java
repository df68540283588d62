/*
 * Response wrapper for a placed trade: its data object holds the entrust number and entrust time
 * as strings, returned exactly as set, with no parsing of the time.
 */
package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class TradeResult extends BaseResultWeb {

	private TradeData data;

	public TradeData getData() {
		return data;
	}

	public void setData(TradeData data) {
		this.data = data;
	}

	public static class TradeData {
		private String entrustNo;
		private String entrustTime;
		public String getEntrustNo() {
			return entrustNo;
		}
		public void setEntrustNo(String entrustNo) {
			this.entrustNo = entrustNo;
		}
		public String getEntrustTime() {
			return entrustTime;
		}
		public void setEntrustTime(String entrustTime) {
			this.entrustTime = entrustTime;
		}
	}
}
