/*
 * Shared base of the broker records in BindOrTradeData and DefaultTradeAccountInfo; it holds the
 * broker's identity, the account and fund ids, trade way, types and a display status. Only
 * accountId and def can be changed.
 */
package com.quanorio.stock.trade.service.trade.response;

import java.io.Serializable;

/**
 * A broker account of the user: the broker, the account at it and how far it is opened and bound.
 */
public class BrokerBasicData implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding or
	 * renaming a field breaks the reading of instances serialized before the change.
	 */
	private String brokerId;
	private String brokerName;
	private String brokerLogo;
	private String accountId;
	private String fundId;
	private String tradeWay;
	private String brokerType;
	private String accountType;
	private String statusDisplay;
	private boolean def;

	public String getBrokerId() {
		return brokerId;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public String getBrokerLogo() {
		return brokerLogo;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getFundId() {
		return fundId;
	}

	public String getTradeWay() {
		return tradeWay;
	}

	public String getBrokerType() {
		return brokerType;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getStatusDisplay() {
		return statusDisplay;
	}

	public boolean isDef() {
		return def;
	}

	public void setDef(boolean def) {
		this.def = def;
	}
}
