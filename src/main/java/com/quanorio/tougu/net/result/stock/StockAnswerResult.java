/*
 * Lists adviser answers about the user's stocks as a flat data array. Items extend
 * CustomInfoItemBaseResult so they can be mixed with the information tab's other rows.
 */
package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * Advisers' answers about the user's stocks: {retCode, msg, data:[{askId, userId, userName,
 * user:{headImage}, stocks:["name|code"], answerContent, ctime}]}.
 */
public class StockAnswerResult extends TouguBaseResult {

	private List<StockAnswerItem> data;

	public List<StockAnswerItem> getData() {
		return data;
	}

	public static class StockAnswerItem extends CustomInfoItemBaseResult {
		private int askId;
		private String userId;
		private String userName;
		private User user;
		/**
		 * Each entry packs a stock's name and code into one string, name first, joined by "|".
		 * Readers must split it to get either part.
		 */
		private List<String> stocks;
		private String answerContent;
		private String ctime;

		public int getAskId() {
			return askId;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public User getUser() {
			return user;
		}

		public List<String> getStocks() {
			return stocks;
		}

		public String getAnswerContent() {
			return answerContent;
		}

		public String getCtime() {
			return ctime;
		}
	}

	/**
	 * Only the head image is read from the nested user object; the author's id and name come from
	 * the item's own fields.
	 */
	public static class User {
		private String headImage;

		public String getHeadImage() {
			return headImage;
		}
	}
}
