/*
 * Holds the parameters of a broker account bind. The constructor fixes the user and session, and
 * the setters add the ids, the account and its passwords. Any field whose setter is never called
 * stays null; the class has no getters.
 */
package com.quanorio.stock.trade.service.account.request;

/**
 * Binding an existing broker account.
 */
public class BrokerBindRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String account;
	private String password;
	private String conpassword;

	public BrokerBindRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setConpassword(String conpassword) {
		this.conpassword = conpassword;
	}
}
