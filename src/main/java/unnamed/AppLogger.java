/*
 * Static wrappers around android.util.Log at five levels, each with and without a Throwable, all
 * gated by one constant flag. With the flag false, as here, every call returns without logging, so
 * turning logging on means changing that constant.
 */
package unnamed;

import android.util.Log;

/**
 *
 * 日志打印类
 */
public class AppLogger {

	/**
	 * The single switch read by every method. loggerIsOpen exposes it so callers can skip building
	 * costly messages when it is false.
	 */
	private static final boolean logOpen = false;

	public static boolean loggerIsOpen(){
		return logOpen;
	}

	public static void verbose(final String name, final String msg) {
		if (logOpen) {
			Log.v(name, msg);
		}
	}

	public static void verbose(final String name,final String msg,final Throwable t) {
		if (logOpen) {
			Log.v(name, msg, t);
		}
	}

	public static void debug(final String name, final String msg) {
		if (logOpen) {
			Log.d(name, msg);
		}
	}

	public static void debug(final String name,final String msg,final Throwable t) {
		if (logOpen) {
			Log.d(name, msg, t);
		}
	}

	public static void info(final String name,final String msg) {
		if (logOpen) {
			Log.i(name, msg);
		}
	}

	public static void info(final String name,final String msg,final Throwable t) {
		if (logOpen) {
			Log.i(name, msg, t);
		}
	}

	public static void warn(final String name,final String msg) {
		if (logOpen) {
			Log.w(name, msg);
		}
	}

	public static void warn(final String name,final String msg,final Throwable t) {
		if (logOpen) {
			Log.w(name, msg, t);
		}
	}

	public static void error(final String name,final String msg) {
		if (logOpen) {
			Log.e(name, msg);
		}
	}

	public static void error(final String name,final String msg,final Throwable t) {
		if (logOpen) {
			Log.e(name, msg, t);
		}
	}

}
