package com.quanorio.tougu.bean;

/**
 * The adviser profile of the logged-in user, as the user-identify answer gives it.
 */
public class TouguUserBean {
	private String userId;
	private String userName;
	private String headImage;
	private int type;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getType() {
		return type;
	}
}
