/*
 * Reads and writes one boolean per guide key in the application's trade_tutorials preferences.
 */
package com.quanorio.trade.base;

import android.content.Context;

/**
 * Whether each trade guide (tutorial) has been seen.
 */
public class TradeSharedPreferManager {

	private static final String PREFS = "trade_tutorials";

	public static boolean getTutorials(String key) {
		// A key never written reads as false, meaning not seen.
		return JRJAppApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setTutorials(String key, boolean seen) {
		// commit writes synchronously, so the flag is stored when this returns.
		JRJAppApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, seen)
				.commit();
	}
}
