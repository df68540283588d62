package com.quanorio.stock.trade.commen;

/**
 * The currency of a bank account, as the counter names it.
 */
public enum MoneyType {
	RMB, USD, HKD
}
