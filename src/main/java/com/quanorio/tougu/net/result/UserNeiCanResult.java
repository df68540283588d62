/*
 * Wraps the subscribed neican reports in a data object holding one list, so items are reached
 * through getData().getList(), and either step returns null when the response omits that part.
 */
package com.quanorio.tougu.net.result;

import java.util.List;

/**
 * The neican reports the user has subscribed to, newest first.
 */
public class UserNeiCanResult extends TouguBaseResult {

	private UserNeicamList data;

	public UserNeicamList getData() {
		return data;
	}

	public static class UserNeicamList {

		private List<UserNeicamListItem> list;

		public List<UserNeicamListItem> getList() {
			return list;
		}
	}

	public static class UserNeicamListItem {

		private long id;
		private String title;
		private String username;
		private String headimg;
		/**
		 * Held as a long; a response without it reads as 0.
		 */
		private long purchaseamount;
		private int status;

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getUsername() {
			return username;
		}

		public String getHeadimg() {
			return headimg;
		}

		public long getPurchaseamount() {
			return purchaseamount;
		}

		public int getStatus() {
			return status;
		}
	}
}
