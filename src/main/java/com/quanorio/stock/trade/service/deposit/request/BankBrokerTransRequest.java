/*
 * Holds the parameters of one transfer. The constructor fixes the user and session, and the
 * setters add the account, the bank, the money type, the amount, the direction and three
 * passwords.
 */
package com.quanorio.stock.trade.service.deposit.request;

/**
 * A transfer between the bank and the securities account (biz type 1 bank to securities, 2 back).
 */
public class BankBrokerTransRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	/**
	 * An int left unset is 0, which is neither of the two directions named in the class comment,
	 * so set it for every transfer.
	 */
	private int bizType;
	private String bankNo;
	private String moneyType;
	/**
	 * The amount is carried as a String, so the caller decides its format.
	 */
	private String occurBalance;
	private String password;
	private String bankPassword;
	private String fundPassword;
	/**
	 * Like bizType, this is 0 if it is never set.
	 */
	private int transType;

	public BankBrokerTransRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public void setOccurBalance(String occurBalance) {
		this.occurBalance = occurBalance;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setBankPassword(String bankPassword) {
		this.bankPassword = bankPassword;
	}

	public void setFundPassword(String fundPassword) {
		this.fundPassword = fundPassword;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}
}
