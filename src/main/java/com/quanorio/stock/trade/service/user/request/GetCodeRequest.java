/*
 * Plain holder with a getter and setter per field; codetype is a String rather than an int, so 201
 * is set as "201", and all fields start null.
 */
package com.quanorio.stock.trade.service.user.request;

/**
 * An SMS code for the mobile (codetype 201: registration).
 */
public class GetCodeRequest {

	private String passportId;
	private String mobileno;
	private String codetype;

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

	public String getCodetype() {
		return codetype;
	}

	public void setCodetype(String codetype) {
		this.codetype = codetype;
	}
}
