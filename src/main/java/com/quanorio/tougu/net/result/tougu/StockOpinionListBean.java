/*
 * Holds a list of opinion items. Each item has a title, author name and time, plus the older row's
 * author, summary, image, read count and access fields, all exposed through getters over fields
 * filled from the answer.
 */
package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * 个股相关观点列表（按发布时间倒序，分页）。
 */
public class StockOpinionListBean extends TouguBaseResult {

	/**
	 * Null until filled, so check it before iterating.
	 */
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
		/**
		 * ctime is kept as text, so any ordering by time needs parsing first.
		 */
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

		/** 旧版行情页的观点行：观点编号、作者（编号、头像、身份、机构、认证）、摘要、配图、阅读数与权限（2 为收费） */
		private int id;
		private String userId;
		private String headImage;
		private String adviserTypeDesc;
		private String company;
		private int verify;
		private String summary;
		private String imgUrl;
		/**
		 * reads and limits default to 0 when the answer omits them.
		 */
		private int reads;
		private int limits;

		public int getId() {
			return id;
		}

		public String getUserId() {
			return userId;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getAdviserTypeDesc() {
			return adviserTypeDesc;
		}

		public String getCompany() {
			return company;
		}

		public int getVerify() {
			return verify;
		}

		public String getSummary() {
			return summary;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public int getReads() {
			return reads;
		}

		public int getLimits() {
			return limits;
		}
	}
}
