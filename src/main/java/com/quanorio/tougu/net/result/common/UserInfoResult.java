package com.quanorio.tougu.net.result.common;

/**
 * A user as the search lists them: id, name, head image, introduction, company, type text
 * (adviser's title) and isFan (4: the signed-in user follows them).
 */
public class UserInfoResult {

	private String userId;
	private String userName;
	private String headImage;
	private String intro;
	private String company;
	private String typeDesc;
	private int isFan;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getIntro() {
		return intro;
	}

	public String getCompany() {
		return company;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public int getIsFan() {
		return isFan;
	}
}
