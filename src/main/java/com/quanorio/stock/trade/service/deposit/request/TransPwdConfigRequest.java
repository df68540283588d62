/*
 * Holds the parameters for one bank of an account. The constructor fixes the user and session, the
 * setters add the ids and the bank, and three int type fields are stored exactly as given.
 */
package com.quanorio.stock.trade.service.deposit.request;

/**
 * Which passwords the transfers with a bank need.
 */
public class TransPwdConfigRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String bankNo;
	/**
	 * Each of the three ints stays 0 if its setter is never called.
	 */
	private int typeamount;
	private int typebanktobroker;
	private int typebrokertobank;

	public TransPwdConfigRequest(String userId, String sessionId) {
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

	public void setTypeamount(int typeamount) {
		this.typeamount = typeamount;
	}

	public void setTypebanktobroker(int typebanktobroker) {
		this.typebanktobroker = typebanktobroker;
	}

	public void setTypebrokertobank(int typebrokertobank) {
		this.typebrokertobank = typebrokertobank;
	}
}
