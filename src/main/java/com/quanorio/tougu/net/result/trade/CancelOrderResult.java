/*
 * Holds a web answer whose data carries the cancelled order's entrust number, with setters so it
 * can also be built by hand.
 */
package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class CancelOrderResult extends BaseResultWeb {

	/**
	 * Null until set.
	 */
	private CancelOrderData data;

	public CancelOrderData getData() {
		return data;
	}

	public void setData(CancelOrderData data) {
		this.data = data;
	}

	/**
	 * The cancelled order's entrust number.
	 */
	public static class CancelOrderData {
		private String entrustNo;

		public String getEntrustNo() {
			return entrustNo;
		}

		public void setEntrustNo(String entrustNo) {
			this.entrustNo = entrustNo;
		}
	}
}
