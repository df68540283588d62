/*
 * Holds what a stock code check needs: userId and sessionId fixed by the constructor, then the
 * account, stockcode, prop, exchangeType and entrustBs set afterwards. Unset fields stay null, and
 * none can be read back without reflection.
 */
package com.quanorio.stock.trade.service.stock.request;

/**
 * The stock code check of an order.
 */
public class StockValidRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String stockcode;
	private String prop;
	private String exchangeType;
	private String entrustBs;

	public StockValidRequest(String userId, String sessionId) {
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

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}

	public void setEntrustBs(String entrustBs) {
		this.entrustBs = entrustBs;
	}
}
