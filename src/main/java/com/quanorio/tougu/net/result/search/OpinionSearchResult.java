/*
 * Holds opinion search hits, with a total count kept apart from the list size. Each item carries
 * both flat author fields (userId, userName) and a nested UserInfoResult. These are separate
 * copies, and nothing here reconciles them.
 */
package com.quanorio.tougu.net.result.search;

import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.common.UserInfoResult;

import java.util.List;

/**
 * Advisers' opinions matching a keyword: {retCode, msg, total, data:[...]}.
 */
public class OpinionSearchResult extends TouguBaseResult {

	private int total;
	private List<OpinionSearchItem> data;

	public int getTotal() {
		return total;
	}

	public List<OpinionSearchItem> getData() {
		return data;
	}

	/**
	 * limits is who may read the opinion (0 everyone), praise its likes.
	 */
	public static class OpinionSearchItem {
		private int id;
		private String title;
		private String summary;
		/**
		 * ctime stays as the server's text; this class does no date parsing.
		 */
		private String ctime;
		private int praise;
		private int limits;
		private String userId;
		private String userName;
		/**
		 * May be null if the answer lacks a user object; no getter here substitutes a default.
		 */
		private UserInfoResult user;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public String getCtime() {
			return ctime;
		}

		public int getPraise() {
			return praise;
		}

		public int getLimits() {
			return limits;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public UserInfoResult getUser() {
			return user;
		}
	}
}
