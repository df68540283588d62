package com.quanorio.tougu.utils.next;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number formatting for prices, amounts and counts.
 */
public class NumberUtils {

	/**
	 * Rounds half up to the given number of decimals and keeps them all, e.g. (3.1, 2) gives "3.10".
	 */
	public static String formatDoubleToStr(double value, int scale) {
		return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatDcimalString(double value) {
		return formatDoubleToStr(value, 2);
	}

	public static String formatDcimalString(String value) {
		return formatDcimalString(Double.parseDouble(value));
	}

	/**
	 * A number given as text with at least minDecimals and at most maxDecimals decimals, e.g.
	 * ("99.0", 0, 0) gives "99".
	 */
	public static String formatStringNum(String value, int minDecimals, int maxDecimals) {
		DecimalFormat format = new DecimalFormat("0");
		format.setMinimumFractionDigits(minDecimals);
		format.setMaximumFractionDigits(maxDecimals);
		return format.format(Double.parseDouble(value));
	}

	/**
	 * Groups the digits by thousands, e.g. 1234567 gives "1,234,567".
	 */
	public static String toCommaFormat(int value) {
		return new DecimalFormat("#,##0").format(value);
	}

	/**
	 * Large amounts in units of 万 (ten thousand) or 亿 (hundred million) with two decimals,
	 * smaller ones as whole numbers.
	 */
	public static String formatToZhStr(double value) {
		double abs = Math.abs(value);
		if (abs >= 100000000) {
			return formatDoubleToStr(value / 100000000, 2) + "亿";
		}
		if (abs >= 10000) {
			return formatDoubleToStr(value / 10000, 2) + "万";
		}
		return formatDoubleToStr(value, 0);
	}

	/**
	 * Counts of ten thousand and more in units of 万 with one decimal, e.g. 12345 gives "1.2万".
	 */
	public static String getFormatCountString(int count) {
		if (count >= 10000) {
			return new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
		}
		return String.valueOf(count);
	}
}
