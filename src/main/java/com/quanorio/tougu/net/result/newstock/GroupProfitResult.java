/*
 * Holds the parsed profit figures for one stock group. Callers read getData() and then the Data
 * getters. No getter supplies a default, so getData() returns null if the field was never set.
 */
package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

/**
 * A my-stock group's profit: {retCode, msg, data:{groupid, groupNetValue, groupDayYld, groupTotalYld}}.
 */
public class GroupProfitResult extends BaseResultWeb {

	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Data has no setters, so its values can only come from whatever writes the private fields
	 * directly.
	 */
	public static class Data {
		private long groupid;
		private double groupNetValue;
		private double groupDayYld;
		private double groupTotalYld;

		public long getGroupid() {
			return groupid;
		}

		public double getGroupNetValue() {
			return groupNetValue;
		}

		public double getGroupDayYld() {
			return groupDayYld;
		}

		public double getGroupTotalYld() {
			return groupTotalYld;
		}
	}
}
