package com.quanorio.trade.base;

import java.io.Serializable;

/**
 * A stock picked in the search for a trade; its sub type is the business type the trade screen
 * follows.
 */
public class TradeStock implements Serializable {

	public static final String ZQ = "zq";
	public static final String ZQ_HG = "zq_hg";

	private String stockCode;
	private String stockName;
	private String marketID;
	private String stockStatus;
	private String stockSubType;
	private String type;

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

	public String getMarketID() {
		return marketID;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public void setStockSubType(String stockSubType) {
		this.stockSubType = stockSubType;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The business type within the stock's type (its sub type): zq, zq_hg, newstock, other...
	 */
	public String getStockBizType() {
		return stockSubType;
	}
}
