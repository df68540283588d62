/*
 * Holds a cancel call's parameters: userId and sessionId through the constructor, then the
 * account, both passwords, broker type, trade way and entrustNo through setters. Without getters,
 * only reflection reads the fields, and unset ones stay null.
 */
package com.quanorio.stock.trade.service.trade.request;

/**
 * The cancelling of an order.
 */
public class CancelEntrustRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String password;
	private String tongxunPassword;
	private String brokerType;
	private String tradeWay;
	/**
	 * Takes the order number as a String, the same type that Entrust.getEntrustNo in
	 * CCancelEntrustResponse returns.
	 */
	private String entrustNo;

	public CancelEntrustRequest(String userId, String sessionId) {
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

	public void setTongxunPassword(String tongxunPassword) {
		this.tongxunPassword = tongxunPassword;
	}

	public void setBrokerType(String brokerType) {
		this.brokerType = brokerType;
	}

	public void setTradeWay(String tradeWay) {
		this.tradeWay = tradeWay;
	}

	public void setEntrustNo(String entrustNo) {
		this.entrustNo = entrustNo;
	}
}
