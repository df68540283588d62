package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * 个股相关观点列表（按发布时间倒序，分页）。
 */
public class StockOpinionListBean extends TouguBaseResult {

	private List<StockOpinionItem> data;

	public List<StockOpinionItem> getData() {
		return data;
	}

	/**
	 * 一条观点：作者、标题、摘要与发布时间。
	 */
	public static class StockOpinionItem {

		private String title;
		private String userName;
		private String ctime;

		public String getTitle() {
			return title;
		}

		public String getUserName() {
			return userName;
		}

		public String getCtime() {
			return ctime;
		}
	}
}
