package com.quanorio.tougu.net.result.common;

/**
 * A stock as the new-stock lists give it: code, name, market and type, and its latest and
 * previous close prices.
 */
public class StockInfoItem {

	private String stockCode;
	private String stockName;
	private String marketType;
	private String stockType;
	private float price;
	private float preClosePrice;

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getMarketType() {
		return marketType;
	}

	public String getStockType() {
		return stockType;
	}

	public float getPrice() {
		return price;
	}

	public float getPreClosePrice() {
		return preClosePrice;
	}
}
