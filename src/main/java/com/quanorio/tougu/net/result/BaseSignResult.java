package com.quanorio.tougu.net.result;

/**
 * The answer to a follow or sign request. Its retCode tells what was done (2 followed, 4
 * unfollowed), so it reaches onSuccess whatever the code.
 */
public class BaseSignResult {

	private int retCode;
	private String msg;

	public int getRetCode() {
		return retCode;
	}

	public String getMsg() {
		return msg;
	}
}
