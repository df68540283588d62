/*
 * Wraps advisers' stock calls as data.list. Items extend CustomInfoItemBaseResult so they can
 * share one list with the other information rows. Each item's author appears both as flat ids and
 * as a nested UserInfo.
 */
package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * Advisers' views (看涨/看跌) on the user's stocks: {retCode, msg, data:{list:[...]}}.
 */
public class RecommendInfoResult extends TouguBaseResult {

	private RecommenInfoData data;

	public RecommenInfoData getData() {
		return data;
	}

	public static class RecommenInfoData {
		private List<RecommenInfoItem> list;

		public List<RecommenInfoItem> getList() {
			return list;
		}
	}

	/**
	 * riseDrop 1 is a rise call, any other a fall call; stockMarket is sh or sz.
	 */
	public static class RecommenInfoItem extends CustomInfoItemBaseResult {
		private long id;
		private String userId;
		private String userName;
		private UserInfo userInfo;
		private String stockName;
		private String stockCode;
		private String stockMarket;
		private int riseDrop;
		private String title;
		private String summary;
		private String mtime;

		public long getId() {
			return id;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public UserInfo getUserInfo() {
			return userInfo;
		}

		public String getStockName() {
			return stockName;
		}

		public String getStockCode() {
			return stockCode;
		}

		/**
		 * Prefixes the market with "cn.", so sh gives "cn.sh". A null market gives "cn.null",
		 * because string concatenation prints null as text.
		 */
		public String getStockMarketWithCn() {
			return "cn." + stockMarket;
		}

		public int getRiseDrop() {
			return riseDrop;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public String getMtime() {
			return mtime;
		}
	}

	/**
	 * An author record local to this result, separate from the shared UserInfoResult type. It adds
	 * the head image that the item's flat author fields lack.
	 */
	public static class UserInfo {
		private String userId;
		private String userName;
		private String headImage;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getHeadImage() {
			return headImage;
		}
	}
}
