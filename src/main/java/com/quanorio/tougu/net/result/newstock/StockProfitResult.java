package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * The profit of each stock of a group since it was added: {retCode, msg, data:{list:[{stockid,
 * stockYield, position_days}]}}.
 */
public class StockProfitResult extends BaseResultWeb {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ProfitList> list;

		public List<ProfitList> getList() {
			return list;
		}
	}

	public static class ProfitList {
		private String stockid;
		private double stockYield;
		private int position_days;

		public String getStockid() {
			return stockid;
		}

		public double getStockYield() {
			return stockYield;
		}

		public int getPosition_days() {
			return position_days;
		}
	}
}
