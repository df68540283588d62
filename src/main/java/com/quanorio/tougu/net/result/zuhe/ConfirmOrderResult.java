package com.quanorio.tougu.net.result.zuhe;

/**
 * The confirmation of an order to pay by tenpay (a token for its pay gate) or by coupon (the page
 * to go on to); status 1 is confirmed.
 */
public class ConfirmOrderResult {

	private int status;
	private String tokenId;
	private String url;

	public int getStatus() {
		return status;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getUrl() {
		return url;
	}
}
