package com.quanorio.stock.trade.utils;

/**
 * The order types each broker supports, as the server configures them.
 */
public class OrderTypeConfig {

	private static OrderTypeConfig instance;

	public static synchronized OrderTypeConfig getInstance() {
		if (instance == null) {
			instance = new OrderTypeConfig();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}
}
