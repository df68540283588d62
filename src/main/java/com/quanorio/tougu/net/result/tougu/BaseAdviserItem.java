package com.quanorio.tougu.net.result.tougu;

/**
 * One adviser row of the find-adviser lists. isFan is 4 once the user follows the adviser.
 */
public class BaseAdviserItem {

	private int id;
	private String userId;
	private String userName;
	private String headImage;
	private String intro;
	private String typeDesc;
	private int isFan;

	public int getId() {
		return id;
	}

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

	public String getTypeDesc() {
		return typeDesc;
	}

	public int getIsFan() {
		return isFan;
	}

	public void setIsFan(int isFan) {
		this.isFan = isFan;
	}
}
