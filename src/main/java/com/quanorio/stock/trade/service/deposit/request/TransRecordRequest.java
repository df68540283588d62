package com.quanorio.stock.trade.service.deposit.request;

/**
 * The bank transfer records of a period.
 */
public class TransRecordRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String accountId;
	private String password;
	private String startDate;
	private String endDate;

	public TransRecordRequest(String userId, String sessionId) {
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

	/** The first day of the period, yyyyMMdd; null asks for today's records. */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/** The last day of the period, yyyyMMdd. */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
