/*
 * Returns one CheckedStock under data with the code, name, type and exchange, the stock account,
 * the enabled amount and a list of fee settings. The first four have setters, so a caller can
 * overwrite them after reading, while the account, the amount and the fees stay read-only.
 */
package com.quanorio.stock.trade.service.stock.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * A stock code checked for trading: its market, type, the account holding it and the fees.
 */
public class StockValidResponse extends BaseResponse {

	private CheckedStock data;

	public CheckedStock getData() {
		return data;
	}

	public static class CheckedStock {
		private String stockCode;
		private String stockName;
		private String stockType;
		private String exchangeType;
		private String stockAccount;
		private int enableAmount;
		/**
		 * Each FeeConfigItem keeps a rate and a minimum as BigDecimal; this class computes no fee,
		 * so how the two combine is up to the caller.
		 */
		private List<FeeConfigItem> feeConfigItems;

		public String getStockCode() {
			return stockCode;
		}

		public void setStockCode(String stockCode) {
			this.stockCode = stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public void setStockName(String stockName) {
			this.stockName = stockName;
		}

		public String getStockType() {
			return stockType;
		}

		public void setStockType(String stockType) {
			this.stockType = stockType;
		}

		public String getExchangeType() {
			return exchangeType;
		}

		public void setExchangeType(String exchangeType) {
			this.exchangeType = exchangeType;
		}

		public String getStockAccount() {
			return stockAccount;
		}

		public int getEnableAmount() {
			return enableAmount;
		}

		public List<FeeConfigItem> getFeeConfigItems() {
			return feeConfigItems;
		}

		public static class FeeConfigItem {
			private BigDecimal feeRate;
			private BigDecimal feeMin;

			public BigDecimal getFeeRate() {
				return feeRate;
			}

			public BigDecimal getFeeMin() {
				return feeMin;
			}
		}
	}
}
