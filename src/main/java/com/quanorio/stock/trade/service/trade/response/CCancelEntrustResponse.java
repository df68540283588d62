/*
 * Returns, under data, the cancelable orders as Entrust items with the order number, stock, price,
 * entrusted and business amounts, entrustBsNo, status name and a canWithdraw int. getFormatTime is
 * the only logic: it turns the int entrustTime into text in any pattern through DateUtils.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.utils.DateUtils;

import java.util.List;
import java.util.Locale;

/**
 * The account's orders that can still be cancelled.
 */
public class CCancelEntrustResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Entrust> cancelableList;

		public List<Entrust> getCancelableList() {
			return cancelableList;
		}
	}

	public static class Entrust {
		private String entrustNo;
		private String stockCode;
		private String stockName;
		private double entrustPrice;
		private long entrustAmount;
		private long businessAmount;
		private String entrustBsNo;
		private String entrustStatusName;
		private int canWithdraw;
		private int entrustTime;

		public String getEntrustNo() {
			return entrustNo;
		}

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public double getEntrustPrice() {
			return entrustPrice;
		}

		public long getEntrustAmount() {
			return entrustAmount;
		}

		public long getBusinessAmount() {
			return businessAmount;
		}

		public String getEntrustBsNo() {
			return entrustBsNo;
		}

		public String getEntrustStatusName() {
			return entrustStatusName;
		}

		public int getCanWithdraw() {
			return canWithdraw;
		}

		public int getEntrustTime() {
			return entrustTime;
		}

		/**
		 * The order's time (HHmmss, e.g. 93000) in the given pattern.
		 */
		public String getFormatTime(String pattern) {
			// Zero-pads to six digits so the hour keeps two places: 93000 becomes "093000", which
			// fits the HHmmss source pattern passed to DateUtils.formatDateStr, whereas the
			// unpadded "93000" has only five characters. The fixed Locale keeps the digits ASCII
			// whatever the device locale.
			return DateUtils.formatDateStr(String.format(Locale.CHINA, "%06d", entrustTime), "HHmmss", pattern);
		}
	}
}
