package com.quanorio.trade.base;

/**
 * Where a broker account stands (the broker list's statusDisplay), with the prompt its panel
 * shows.
 */
public enum OpenAccountStatus {
	NoOpen("0", "立即开户"),
	Opening("1", "继续开户"),
	HasOpen("2", "开户成功，去绑定"),
	NeedBind("3", "已有账户，去绑定"),
	HasBind("4", "点击登录,查看持仓盈亏");

	private final String status;
	private final String content;

	OpenAccountStatus(String status, String content) {
		this.status = status;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The status of a statusDisplay value; an unknown one counts as not opened.
	 */
	public static OpenAccountStatus getOpenAccountStatus(String statusDisplay) {
		for (OpenAccountStatus s : values()) {
			if (s.status.equals(statusDisplay)) {
				return s;
			}
		}
		return NoOpen;
	}
}
