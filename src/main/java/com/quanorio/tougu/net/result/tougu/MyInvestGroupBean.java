package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of the user's own investment groups (portfolios), by cursor.
 */
public class MyInvestGroupBean extends TouguBaseResult {

	private InvestData data;

	public InvestData getData() {
		return data;
	}

	public static class InvestData {

		private List<InvestItem> list;

		public List<InvestItem> getList() {
			return list;
		}
	}

	/**
	 * One group: its id, name, creation time and limits (2 for paid).
	 */
	public static class InvestItem {

		private int id;
		private String pname;
		private String ctime;
		private int limits;

		public int getId() {
			return id;
		}

		public String getPname() {
			return pname;
		}

		public String getCtime() {
			return ctime;
		}

		public int getLimits() {
			return limits;
		}
	}
}
