package com.quanorio.tougu.stock.local;

/**
 * The local my-stock store's names: the user a guest's stocks are kept under.
 */
public class LocalStockProxy {

	/** 未登录用户的自选股所属用户 */
	public static final String LOCAL_USERID = "default";
}
