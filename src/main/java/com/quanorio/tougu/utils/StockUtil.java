package com.quanorio.tougu.utils;

/**
 * Stock ids as the local watchlist keys them.
 */
public class StockUtil {

	/**
	 * The market without "cn." followed by the code: "cn.sh" and "600000" give "sh600000".
	 */
	public static String combineMarketyTypeAndStockCodeWithoutCN(String market, String code) {
		return market.replace("cn.", "") + code;
	}
}
