/*
 * Plain bean filled from JSON. A result without resultCode keeps the int default 0, the success
 * value.
 */
package com.quanorio.tougu.net.result;

/**
 * The JSON envelope {resultCode, resultMsg}; resultCode 0 is success.
 */
public class BaseResult {
	private int resultCode;
	private String resultMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
