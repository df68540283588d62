/*
 * Returns, under data, two lists of the same HoldItem shape, one for stocks and one for reverse
 * repos, so code handling an item works for either list. Each item carries quantities, prices and
 * gains read through getters; only the two show flags can be changed. StockType maps the counter's
 * type id in stockType to a letter through getTypeCharByTypeId and then getTypeChar.
 */
package com.quanorio.stock.trade.service.stock.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * The holdings of a broker account: stocks and reverse repos.
 */
public class HoldListResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<HoldItem> stockInfoList;
		private List<HoldItem> positionReverseRepoList;

		public List<HoldItem> getStockInfoList() {
			return stockInfoList;
		}

		public List<HoldItem> getPositionReverseRepoList() {
			return positionReverseRepoList;
		}
	}

	public static class HoldItem {
		private String stockCode;
		private String stockName;
		private String exchangeType;
		private String stockType;
		/**
		 * Quantities are longs while prices and values are doubles; costBalance alone is a
		 * BigDecimal, and percent and rate are text kept as given, so no arithmetic here touches
		 * them.
		 */
		private long currentAmount;
		private long enableAmount;
		private double costPrice;
		private double lastPrice;
		private double marketValue;
		private double incomeBalance;
		private String percent;
		private BigDecimal costBalance;
		private String rate;
		private int payBackDate;
		private int canWithdrawDate;
		private double profit;
		/**
		 * showEmpty and showNeedLoginView are the only fields with setters, so a caller can flag
		 * an item after it is read without touching its data.
		 */
		private boolean showEmpty;
		private boolean showNeedLoginView;

		public String getStockCode() {
			return stockCode;
		}

		public String getStockName() {
			return stockName;
		}

		public String getExchangeType() {
			return exchangeType;
		}

		public String getStockType() {
			return stockType;
		}

		public long getCurrentAmount() {
			return currentAmount;
		}

		public long getEnableAmount() {
			return enableAmount;
		}

		public double getCostPrice() {
			return costPrice;
		}

		public double getLastPrice() {
			return lastPrice;
		}

		public double getMarketValue() {
			return marketValue;
		}

		public double getIncomeBalance() {
			return incomeBalance;
		}

		public String getPercent() {
			return percent;
		}

		public BigDecimal getCostBalance() {
			return costBalance;
		}

		public String getRate() {
			return rate;
		}

		public int getPayBackDate() {
			return payBackDate;
		}

		public int getCanWithdrawDate() {
			return canWithdrawDate;
		}

		public double getProfit() {
			return profit;
		}

		public boolean isShowEmpty() {
			return showEmpty;
		}

		public void setShowEmpty(boolean showEmpty) {
			this.showEmpty = showEmpty;
		}

		public boolean isShowNeedLoginView() {
			return showNeedLoginView;
		}

		public void setShowNeedLoginView(boolean showNeedLoginView) {
			this.showNeedLoginView = showNeedLoginView;
		}

		/**
		 * The counter's security types and the quote pages' type letters.
		 */
		public enum StockType {
			STOCK("0", "s"), FUND("1", "f"), BOND("2", "b"), INDEX("3", "i");

			private final String typeId;
			private final String typeChar;

			StockType(String typeId, String typeChar) {
				this.typeId = typeId;
				this.typeChar = typeChar;
			}

			public String getTypeChar() {
				return typeChar;
			}

			/**
			 * The type of a type id; an unknown one counts as a stock.
			 */
			public static StockType getTypeCharByTypeId(String typeId) {
				// Scans the constants in declaration order and calls equals on the constant's own
				// id, so a null typeId matches nothing instead of throwing. Example: "1" matches
				// FUND, whose getTypeChar gives "f"; "7" or null falls through to STOCK and "s".
				for (StockType type : values()) {
					if (type.typeId.equals(typeId)) {
						return type;
					}
				}
				return STOCK;
			}
		}
	}
}
