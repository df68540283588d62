/*
 * Holds the trade records for one stock. Unlike most answers here, getData never returns null: the
 * first call creates an empty list when none was set.
 */
package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest trades of one stock made in advisers' groups.
 */
public class DynamicProfitResult extends TouguBaseResult {

	private List<DynamicProfitData> data;

	public List<DynamicProfitData> getData() {
		// The new list is stored, not just returned, so later calls return the same instance and
		// items a caller adds survive. An answer without data still yields an empty list rather
		// than null.
		if (data == null) {
			data = new ArrayList<DynamicProfitData>();
		}
		return data;
	}

	/**
	 * setData can store null again; the next getData then replaces it with a fresh empty list.
	 */
	public void setData(List<DynamicProfitData> data) {
		this.data = data;
	}

	public static class DynamicProfitData {
		private int pid;
		private String username;
		private String headImage;
		private String stockName;
		private int commissionType;
		private double concludePrice;
		/**
		 * concludeTime is text, not a numeric timestamp as in the portfolio trade records.
		 */
		private String concludeTime;
		private double curProfit;

		public int getPid() {
			return pid;
		}

		public String getUsername() {
			return username;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getStockName() {
			return stockName;
		}

		public int getCommissionType() {
			return commissionType;
		}

		public double getConcludePrice() {
			return concludePrice;
		}

		public String getConcludeTime() {
			return concludeTime;
		}

		public double getCurProfit() {
			return curProfit;
		}
	}
}
