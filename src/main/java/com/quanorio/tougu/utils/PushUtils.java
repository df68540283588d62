package com.quanorio.tougu.utils;

/**
 * Helpers of the pushed price alarms.
 */
public class PushUtils {

	/**
	 * The alarm service's type of a stock type: "zs" for an index ("i..."), "jj" for a fund
	 * ("f..."), "gp" for the others.
	 */
	public static String getAlarmTypeFromStockType(String stockType) {
		if (stockType != null && stockType.startsWith("i")) {
			return "zs";
		} else if (stockType != null && stockType.startsWith("f")) {
			return "jj";
		}
		return "gp";
	}
}
