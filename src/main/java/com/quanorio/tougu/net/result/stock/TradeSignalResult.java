package com.quanorio.tougu.net.result.stock;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * The buy/sell signals of the user's stocks: {retCode, msg, data:{data:[...], currentPage,
 * totalPage}}.
 */
public class TradeSignalResult extends TouguBaseResult {

	private TradeSignalData data;

	public TradeSignalData getData() {
		return data;
	}

	public static class TradeSignalData {
		private List<TradeSignalItem> data;
		private int currentPage;
		private int totalPage;

		public List<TradeSignalItem> getData() {
			return data;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public int getTotalPage() {
			return totalPage;
		}
	}

	/**
	 * signType 0 is a buy signal, 1 a sell signal; date is yyyyMMdd.
	 */
	public static class TradeSignalItem extends CustomInfoItemBaseResult {
		private String stockCode;
		private String stockName;
		private String marketType;
		private int signType;
		private String date;

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getMarketType() {
			return marketType;
		}

		public int getSignType() {
			return signType;
		}

		public String getDate() {
			return date;
		}
	}
}
