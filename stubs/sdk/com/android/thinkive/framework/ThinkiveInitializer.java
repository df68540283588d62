/*
 * Stand-in for the Thinkive framework's ThinkiveInitializer (the broker H5 account-opening SDK,
 * which no registry serves). initialze does nothing; the SDK's own configuration and H5 engine
 * are not rebuilt.
 */
package com.android.thinkive.framework;

import android.content.Context;

public class ThinkiveInitializer {

	private static ThinkiveInitializer instance;

	public static synchronized ThinkiveInitializer getInstance() {
		if (instance == null) {
			instance = new ThinkiveInitializer();
		}
		return instance;
	}

	public void initialze(Context context) {
	}
}
