package com.quanorio.stock.trade.commen;

/**
 * The state of a bank transfer, as the counter names it.
 */
public enum TransferStatus {
	SUCCESS("成功"), FAILED("失败"), PENDING("处理中"), CANCELED("已撤销");

	private final String name;

	TransferStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
