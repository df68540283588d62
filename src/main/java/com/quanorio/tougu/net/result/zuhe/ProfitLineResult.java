/*
 * Holds a profit line as data.list of daily entries, each a date string and a float yield rate.
 */
package com.quanorio.tougu.net.result.zuhe;

import java.util.ArrayList;
import java.util.List;

/**
 * A profit line: the yield rate of each day, as the profit trend chart draws it.
 */
public class ProfitLineResult {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private List<DayProfit> list;

		public List<DayProfit> getList() {
			// On first read with no list set, it creates and stores an empty list, so getList
			// never returns null and items added to it stay in data.
			if (list == null) {
				list = new ArrayList<DayProfit>();
			}
			return list;
		}

		public void setList(List<DayProfit> list) {
			this.list = list;
		}
	}

	public static class DayProfit {
		private String strDate;
		private float yieldrate;

		public String getStrDate() {
			return strDate;
		}

		public void setStrDate(String strDate) {
			this.strDate = strDate;
		}

		public float getYieldrate() {
			return yieldrate;
		}

		public void setYieldrate(float yieldrate) {
			this.yieldrate = yieldrate;
		}
	}
}
