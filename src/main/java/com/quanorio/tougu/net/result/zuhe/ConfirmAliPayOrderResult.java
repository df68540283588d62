package com.quanorio.tougu.net.result.zuhe;

/**
 * The confirmation of an order to pay by Alipay: the signed order's fields; status 1 is confirmed.
 */
public class ConfirmAliPayOrderResult {

	public int status;
	public String orderId;
	public String _input_charset;
	public String body;
	public String notify_url;
	public String out_trade_no;
	public String partner;
	public String payment_type;
	public String seller_id;
	public String service;
	public String sign;
	public String sign_type;
	public String subject;
	public String total_fee;
}
