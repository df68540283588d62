/*
 * Carries the login service's answer as plain fields with getters and setters; only showVerifyCode
 * has no setter.
 */
package com.quanorio.tougu.net.result.tougu;

import com.quanorio.tougu.net.result.BaseResult;

/**
 * The login service's answer to a login or registration: the passport, its tokens and the user's
 * names; on failure showVerifyCode "1" asks for the captcha.
 */
public class LoginResultBean extends BaseResult {

	/**
	 * Each field is null or 0 until filled. Every value except timeout is kept as text, so flags
	 * such as isNeedComplete and showVerifyCode must be compared as strings, for example "1", not
	 * as numbers.
	 */
	private String passportId;
	private String accessToken;
	private String loginToken;
	private String userName;
	private String mobile;
	private String isNeedComplete;
	private long timeout;
	private String showVerifyCode;

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsNeedComplete() {
		return isNeedComplete;
	}

	public void setIsNeedComplete(String isNeedComplete) {
		this.isNeedComplete = isNeedComplete;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * Null until the answer sets it; comparing with "1".equals(...) makes a null value read as no
	 * captcha.
	 */
	public String getShowVerifyCode() {
		return showVerifyCode;
	}
}
