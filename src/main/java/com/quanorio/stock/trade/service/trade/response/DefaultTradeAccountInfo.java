/*
 * Wraps one DefaultBroker under data; DefaultBroker adds nothing, so it carries exactly
 * BrokerBasicData's fields.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The user's default trade account.
 */
public class DefaultTradeAccountInfo extends BaseResponse {

	private DefaultBroker data;

	public DefaultBroker getData() {
		return data;
	}

	public static class DefaultBroker extends BrokerBasicData {
	}
}
