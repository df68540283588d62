package com.quanorio.tougu.utils.next;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for times given in milliseconds.
 */
public class TimeUtil {

	public static String formatTimeStr(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
