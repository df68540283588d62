package com.quanorio.stock.trade.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices and amounts as text.
 */
public class NumberUtils {

	/**
	 * Two decimals, e.g. 12.5 gives "12.50".
	 */
	public static String formatD2U2(double value) {
		return String.format(Locale.CHINA, "%.2f", value);
	}

	/**
	 * Three decimals, for fund prices, e.g. 1.2 gives "1.200".
	 */
	public static String formatD3U3(double value) {
		return String.format(Locale.CHINA, "%.3f", value);
	}

	public static String formatD2U2(String value) {
		return formatD2U2(Double.parseDouble(value));
	}

	public static String formatD3U3(String value) {
		return formatD3U3(Double.parseDouble(value));
	}

	public static String formatD2U2(BigDecimal value) {
		return formatD2U2(value.doubleValue());
	}
}
