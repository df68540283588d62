/*
 * Plain holder with a getter and setter per field, each starting null. captcha and uuId belong
 * together: uuId should be the one FPGetImgCodeResponse.Data returned with the picture the user
 * read.
 */
package com.quanorio.stock.trade.service.user.request;

/**
 * Forgotten password, step 1: the id number with the picture code (uuId names the picture).
 */
public class FPValidIdnumberRequest {

	private String passportId;
	private String idNumber;
	private String captcha;
	private String uuId;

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

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
}
