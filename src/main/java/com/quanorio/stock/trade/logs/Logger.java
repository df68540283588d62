package com.quanorio.stock.trade.logs;

import android.util.Log;

public class Logger {
	private static final boolean logOpen = false;
	
	/**
	 * 获取log 开关状态
	 * @return
	 */
	public static boolean isLogOpen() {
		return logOpen;
	}

	/**
	 * v级别 输出 log String
	 * @param tag 标签
	 * @param msg 内部 String
	 */
	public static void verbose(String tag, String msg) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.v(tag, msg);
	}

	/**
	 * v级别 输出 log Throwable
	 * @param tag 标签
	 * @param tr 内部 Throwable
	 */
	public static void verbose(String tag, String msg, Throwable tr) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.v(tag, msg, tr);
	}
	
	/**
	 * d级别 输出 log String
	 * @param tag 标签
	 * @param msg 内部 String
	 */
	public static void debug(String tag, String msg) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.d(tag, msg);
	}

	/**
	 * d级别 输出 log Throwable
	 * @param tag 标签
	 * @param tr 内部 Throwable
	 */
	public static void debug(String tag, String msg, Throwable tr) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.d(tag, msg, tr);
	}
	
	/**
	 * i级别 输出 log String
	 * @param tag 标签
	 * @param msg 内部 String
	 */
	public static void info(String tag, String msg) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.i(tag, msg);
	}

	/**
	 * i级别 输出 log Throwable
	 * @param tag 标签
	 * @param tr 内部 Throwable
	 */
	public static void info(String tag, String msg, Throwable tr) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.i(tag, msg, tr);
	}
	
	/**
	 * w级别 输出 log String
	 * @param tag 标签
	 * @param msg 内部 String
	 */
	public static void warn(String tag, String msg) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.w(tag, msg);
	}

	/**
	 * w级别 输出 log Throwable
	 * @param tag 标签
	 * @param tr 内部 Throwable
	 */
	public static void warn(String tag, String msg, Throwable tr) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.w(tag, msg, tr);
	}
	
	/**
	 * e级别 输出 log String
	 * @param tag 标签
	 * @param msg 内部 String
	 */
	public static void error(String tag, String msg) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.e(tag, msg);
	}
	
	/**
	 * e级别 输出 log Throwable
	 * @param tag 标签
	 * @param tr 内部 Throwable
	 */
	public static void error(String tag, String msg, Throwable tr) {
		if (!logOpen) {
			return;
		}
		if (tag == null) {
			tag = "default_tag";
		}
		Log.e(tag, msg, tr);
	}
}
