package com.quanorio.tougu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing helpers.
 */
public class DateUtils {

	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String format(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}

	/**
	 * Parses the string with the pattern; null when it does not parse.
	 */
	public static Date parser(String str, String pattern) {
		if (str == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Re-formats a date string from one pattern to another; the string itself when it does not
	 * parse.
	 */
	public static String formatDateStr(String str, String fromPattern, String toPattern) {
		Date date = parser(str, fromPattern);
		return date == null ? str : format(date, toPattern);
	}

	public static Date getDateByMillis(long millis) {
		return new Date(millis);
	}

	public static String getStringDateByMillis(long millis) {
		return format(new Date(millis), "yyyy-MM-dd");
	}

	/**
	 * Keeps the hours and minutes of a time, for example "14:59:03" gives "14:59".
	 */
	public static String getTime(String time) {
		if (time == null || time.length() < 5) {
			return time;
		}
		return time.substring(0, 5);
	}

	/**
	 * How long ago the time (in the given pattern) was: "刚刚", "n分钟前", "n小时前", or the
	 * date ("MM-dd HH:mm") for older times.
	 */
	public static String getTimeAgoString(String time, String pattern) {
		Date date = parser(time, pattern);
		if (date == null) {
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return format(date, "MM-dd HH:mm");
	}
}
