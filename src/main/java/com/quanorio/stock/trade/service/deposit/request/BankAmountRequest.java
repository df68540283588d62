/*
 * Holds the parameters of a bank balance query. The constructor fixes the user and session, and
 * the setters add the account, the bank, the money type and three passwords. Any field left unset
 * stays null.
 */
package com.quanorio.stock.trade.service.deposit.request;

/**
 * A bank balance query.
 */
public class BankAmountRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	/**
	 * bankNo and moneyType share their names with the fields of BankAccountResponse.BankAccount,
	 * whose values can fill them.
	 */
	private String bankNo;
	private String moneyType;
	private String password;
	private String bankPassword;
	private String fundPassword;

	public BankAmountRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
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
}
