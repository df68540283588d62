/*
 * Plain holder with a getter and setter per field. validcode is the SMS code for the same
 * mobileno, as asked for through GetCodeRequest; passwd is stored exactly as set, so the caller
 * hashes it first.
 */
package com.quanorio.stock.trade.service.user.request;

/**
 * Registration with the mobile, its SMS code and the password (MD5).
 */
public class RegistRequest {

	private String passportId;
	private String mobileno;
	private String passwd;
	private String validcode;

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getValidcode() {
		return validcode;
	}

	public void setValidcode(String validcode) {
		this.validcode = validcode;
	}
}
