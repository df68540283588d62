package com.quanorio.stock.trade.service.user.request;

/**
 * Forgotten password: an SMS code to the mobile of the id number's user.
 */
public class FPGetCodeRequest {

	private String passportId;
	private String idNumber;

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
}
