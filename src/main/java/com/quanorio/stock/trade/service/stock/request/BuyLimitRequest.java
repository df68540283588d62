/*
 * Collects the inputs of a buy-limit query: the constructor fixes userId and sessionId, and
 * setters fill the rest. No getters exist, so the fields can be read back only by reflection.
 */
package com.quanorio.stock.trade.service.stock.request;

/**
 * How much of a stock the account can buy at a price.
 */
public class BuyLimitRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String stockcode;
	private String prop;
	/**
	 * entrustPrice is a primitive double, so when unset it reads as 0.0, while each unset String
	 * field stays null; StockBuyRequest holds the price as a String instead.
	 */
	private double entrustPrice;
	private String entrustBs;
	private String exchangeType;

	public BuyLimitRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public void setEntrustPrice(double entrustPrice) {
		this.entrustPrice = entrustPrice;
	}

	public void setEntrustBs(String entrustBs) {
		this.entrustBs = entrustBs;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}
}
