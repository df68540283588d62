package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * The stocks added to a group, with the server's id of each: {retCode, msg, data:[{stockid, mystockid}]}.
 */
public class StockAddResult extends BaseResultWeb {

	private List<DataItem> data;

	public List<DataItem> getData() {
		return data;
	}

	public static class DataItem {
		private String stockid;
		private long mystockid;

		public String getStockid() {
			return stockid;
		}

		public long getMystockid() {
			return mystockid;
		}
	}
}
