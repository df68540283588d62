/*
 * Plain holder with a getter and setter per field: passport, id number, SMS code and new password.
 * It stores passwd as given and hashes nothing, so the caller must set the MD5 value; every field
 * starts null.
 */
package com.quanorio.stock.trade.service.user.request;

/**
 * Forgotten password, step 2: the SMS code and the new password (MD5).
 */
public class FPChangePassRequest {

	private String passportId;
	private String idNumber;
	private String validcode;
	private String passwd;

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

	public String getValidcode() {
		return validcode;
	}

	public void setValidcode(String validcode) {
		this.validcode = validcode;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
