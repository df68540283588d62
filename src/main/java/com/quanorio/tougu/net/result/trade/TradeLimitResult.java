/*
 * Response wrapper for trade limit data: a float maxAmount plus an integer singleThreeMark and a
 * message string singleThreeMsg, all stored as set with no validation.
 */
package com.quanorio.tougu.net.result.trade;

import com.quanorio.tougu.net.result.BaseResultWeb;

public class TradeLimitResult extends BaseResultWeb {
	private TradeLimitData data;

	public TradeLimitData getData() {
		return data;
	}

	public void setData(TradeLimitData data) {
		this.data = data;
	}

	public static class TradeLimitData {

		/**
		 * A float keeps about seven significant digits, fewer than the double amounts in
		 * PersonalTradeAccountData.
		 */
		private float maxAmount;
		private int singleThreeMark;
		private String singleThreeMsg;

		public float getMaxAmount() {
			return maxAmount;
		}
		public void setMaxAmount(float maxAmount) {
			this.maxAmount = maxAmount;
		}
		public int getSingleThreeMark() {
			return singleThreeMark;
		}
		public void setSingleThreeMark(int singleThreeMark) {
			this.singleThreeMark = singleThreeMark;
		}
		public String getSingleThreeMsg() {
			return singleThreeMsg;
		}
		public void setSingleThreeMsg(String singleThreeMsg) {
			this.singleThreeMsg = singleThreeMsg;
		}
	}
}
