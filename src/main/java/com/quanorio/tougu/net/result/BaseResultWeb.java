package com.quanorio.tougu.net.result;

/**
 * The JSON envelope {retCode, msg}; retCode 0 is success.
 */
public class BaseResultWeb {
	private int retCode;
	private String msg;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
