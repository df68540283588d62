/*
 * A plain serializable holder of one order's fields, all kept as strings just as they are shown
 * and sent. It has no logic, so price, amount, total and commission are neither checked nor
 * converted here. Being Serializable lets the whole item be put into a Bundle or Intent extra.
 */
package com.quanorio.stock.trade.model;

import java.io.Serializable;

/**
 * An order as it is confirmed and sent.
 */
public class StockOrderItem implements Serializable {

	private String fundAccount;
	private String stockCode;
	private String stockName;
	/**
	 * Held as strings, so the typed text goes into requests unchanged;
	 * SimpleWebTradeFragment.doPreTrade sends price and amount this way.
	 */
	private String entrustPrice;
	private String entrustAmount;
	private String exchangeType;
	/**
	 * SimpleWebTradeFragment.doPreTrade reads "1" here as a buy and any other value as a sell.
	 */
	private String entrustBs;
	private String totalAmount;
	private String commission;

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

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

	public String getEntrustPrice() {
		return entrustPrice;
	}

	public void setEntrustPrice(String entrustPrice) {
		this.entrustPrice = entrustPrice;
	}

	public String getEntrustAmount() {
		return entrustAmount;
	}

	public void setEntrustAmount(String entrustAmount) {
		this.entrustAmount = entrustAmount;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}

	public String getEntrustBs() {
		return entrustBs;
	}

	public void setEntrustBs(String entrustBs) {
		this.entrustBs = entrustBs;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}
}
