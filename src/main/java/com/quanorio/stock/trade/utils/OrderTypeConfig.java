package com.quanorio.stock.trade.utils;

import android.app.Activity;

import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.account.response.OrderTypeConfigResponse;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The order types each broker supports, as the server configures them.
 */
public class OrderTypeConfig {

	private static OrderTypeConfig instance;

	private final Map<String, OrderTypeConfigResponse.BrokerOrderType> brokerOrderTypes = new HashMap<String, OrderTypeConfigResponse.BrokerOrderType>();

	public static synchronized OrderTypeConfig getInstance() {
		if (instance == null) {
			instance = new OrderTypeConfig();
		}
		return instance;
	}

	/**
	 * Loads the brokers' configuration from the server at the app's start.
	 */
	public static void init() {
		new TradePresenter((Activity) null).requestOrderType(null);
	}

	public synchronized void updateOrder(OrderTypeConfigResponse response) {
		if (response.getData() != null) {
			for (OrderTypeConfigResponse.BrokerOrderType orderType : response.getData()) {
				brokerOrderTypes.put(orderType.getBrokerId(), orderType);
			}
		}
	}

	public synchronized OrderTypeConfigResponse.BrokerOrderType getBrokerOrderType(String brokerId) {
		return brokerOrderTypes.get(brokerId);
	}

	/**
	 * The configuration of the broker in use.
	 */
	public OrderTypeConfigResponse.BrokerOrderType getBrokerOrderType() {
		return getBrokerOrderType(JRJAppApplication.getInstance().getLoginUser().getBroker());
	}

	public boolean isSupportMarket(String brokerId) {
		OrderTypeConfigResponse.BrokerOrderType orderType = getBrokerOrderType(brokerId);
		return orderType != null && "1".equals(orderType.getMarket());
	}

	/**
	 * The broker's "more" page; empty when the broker has none configured.
	 */
	public String getMoreLinkUrl(String brokerId) {
		OrderTypeConfigResponse.BrokerOrderType orderType = getBrokerOrderType(brokerId);
		return orderType == null || orderType.getMoreLinkUrl() == null ? "" : orderType.getMoreLinkUrl();
	}
}
