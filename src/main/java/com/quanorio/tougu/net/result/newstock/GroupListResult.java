/*
 * Lists the user's my-stock groups as a flat data array, each element a Data holder with its ids,
 * name, type and visibility codes, dates and yields. groupid is a long, matching GroupAddResult,
 * so a newly made group's id can be found in this list.
 */
package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * The user's my-stock groups: {retCode, msg, data:[{groupid, userid, groupName, sn, ...}]}.
 */
public class GroupListResult extends BaseResultWeb {

	/**
	 * Null when the response has no data array.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private long groupid;
		private String userid;
		private String groupName;
		private int groupTypeId;
		private int groupVisId;
		private int sn;
		/**
		 * The dates and times in this class are Strings, kept as sent with no parsing.
		 */
		private String startTradeDate;
		/**
		 * Net value and yields are doubles taken as sent. An absent one reads as 0.0, which cannot
		 * be told apart from a real zero.
		 */
		private double groupNetValue;
		private double groupDayYld;
		private double groupTotalYld;
		private double group5dayYld;
		private double group20dayYld;
		private double groupMonthYld;
		private double groupQuarterYld;
		private double groupYearYld;
		private String ctime;
		private String utime;

		public long getGroupid() {
			return groupid;
		}

		public String getUserid() {
			return userid;
		}

		public String getGroupName() {
			return groupName;
		}

		public int getGroupTypeId() {
			return groupTypeId;
		}

		public int getGroupVisId() {
			return groupVisId;
		}

		public int getSn() {
			return sn;
		}

		public String getStartTradeDate() {
			return startTradeDate;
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

		public double getGroup5dayYld() {
			return group5dayYld;
		}

		public double getGroup20dayYld() {
			return group20dayYld;
		}

		public double getGroupMonthYld() {
			return groupMonthYld;
		}

		public double getGroupQuarterYld() {
			return groupQuarterYld;
		}

		public double getGroupYearYld() {
			return groupYearYld;
		}

		public String getCtime() {
			return ctime;
		}

		public String getUtime() {
			return utime;
		}
	}
}
