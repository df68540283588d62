package com.quanorio.stock.trade.commen;

/**
 * The kinds of bank transfer records, as the counter names them.
 */
public enum BusinessType {
	BANK2FUND("银行转证券"), FUND2BANK("证券转银行"), BANKAMOUNT("查询银行余额");

	private final String name;

	BusinessType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
