/*
 * userId and sessionId come only through the constructor and have no setters, so they cannot
 * change after creation; passportId, realname and idnumber have both getters and setters and stay
 * null until set.
 */
package com.quanorio.stock.trade.service.user.request;

/**
 * The trade user's real name and id number.
 */
public class UpdateRealnameRequest {

	private String userId;
	private String sessionId;
	private String passportId;
	private String realname;
	private String idnumber;

	public UpdateRealnameRequest(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
}
