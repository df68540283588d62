package com.quanorio.trade.base;

import android.content.Context;

import java.util.Locale;

/**
 * The trade side's global login data (the user's sso id, token and name, whether trading was
 * entered), the screen class and the volume and amount formatters.
 */
public class AppInfo {

	public static String jrjUserSSoid = "";
	public static String jrjToken = "";
	public static String jrjUserName = "";
	public static boolean isTradeEnter = false;
	public static int mScreenType = 3;

	/**
	 * When the user last logged in, and when the gesture lock was last passed.
	 */
	private static long loginTime;
	private static long gestureCheckTime;

	public static void setLoginData(long time) {
		loginTime = time;
	}

	public static void resetGestrueCheck() {
		gestureCheckTime = System.currentTimeMillis();
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A volume with 万 or 亿 units, for example 123456 gives "12.35万".
	 */
	public static String longToStringVol(long vol) {
		return doubleToStringVol(vol);
	}

	public static String doubleToStringVol(double vol) {
		return withUnit(vol, 2, true);
	}

	/**
	 * An amount with 万 or 亿 units and the given decimals, for example (1234567.0, 2) gives
	 * "123.46万".
	 */
	public static String doubleToStringAmo_Ex(double amount, int decimals) {
		return withUnit(amount, decimals, false);
	}

	private static String withUnit(double value, int decimals, boolean trimInteger) {
		double abs = Math.abs(value);
		if (abs >= 100000000d) {
			return String.format(Locale.CHINA, "%." + decimals + "f亿", value / 100000000d);
		} else if (abs >= 10000d) {
			return String.format(Locale.CHINA, "%." + decimals + "f万", value / 10000d);
		} else if (trimInteger && value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.format(Locale.CHINA, "%." + decimals + "f", value);
	}
}
