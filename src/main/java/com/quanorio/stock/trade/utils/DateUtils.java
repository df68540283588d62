package com.quanorio.stock.trade.utils;

/**
 * The trade module's date helpers: the app's, and dates the broker counters send as yyyyMMdd
 * numbers.
 */
public class DateUtils extends com.quanorio.tougu.utils.DateUtils {

	/**
	 * A yyyyMMdd number in the given pattern, e.g. (20240105, "yyyy-MM-dd") gives "2024-01-05".
	 */
	public static String format(int yyyyMMdd, String pattern) {
		return formatDateStr(String.valueOf(yyyyMMdd), "yyyyMMdd", pattern);
	}
}
