/*
 * Gathers the parameters of an order: userId and sessionId come through the constructor, every
 * other field through its setter, and any field left unset stays null. With no getters, the fields
 * are reachable only by reflection, and nothing here checks that a price, amount or password was
 * given.
 */
package com.quanorio.stock.trade.service.stock.request;

/**
 * An order.
 */
public class StockBuyRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	/**
	 * password and txPassword are two separate fields, each kept exactly as set; this class
	 * neither hashes nor checks them.
	 */
	private String password;
	private String txPassword;
	private String stockcode;
	private String prop;
	private String entrustBs;
	private String brokerType;
	private String tradeWay;
	/**
	 * Price and amount are Strings, so the caller chooses their formatting and no rounding happens
	 * in this class.
	 */
	private String entrustPrice;
	private String entrustAmount;
	private String exchangeType;

	public StockBuyRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTxPassword(String txPassword) {
		this.txPassword = txPassword;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public void setEntrustBs(String entrustBs) {
		this.entrustBs = entrustBs;
	}

	public void setBrokerType(String brokerType) {
		this.brokerType = brokerType;
	}

	public void setTradeWay(String tradeWay) {
		this.tradeWay = tradeWay;
	}

	public void setEntrustPrice(String entrustPrice) {
		this.entrustPrice = entrustPrice;
	}

	public void setEntrustAmount(String entrustAmount) {
		this.entrustAmount = entrustAmount;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}
}
