package com.quanorio.tougu.net.result.zuhe;

/**
 * The confirmation of an order to pay by WeChat: the pay request's fields; status 1 is confirmed.
 */
public class ConfirmWXOrderResult {

	private int status;
	private String orderId;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public int getStatus() {
		return status;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
