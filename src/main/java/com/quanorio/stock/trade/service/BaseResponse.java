package com.quanorio.stock.trade.service;

/**
 * The trade gateway's answer: retcode 0 is success, above 0 a business error whose msg the app
 * shows, below 0 an unknown error.
 */
public class BaseResponse {

	private int retcode;
	private String msg;

	public int getRetcode() {
		return retcode;
	}

	public String getMsg() {
		return msg;
	}
}
