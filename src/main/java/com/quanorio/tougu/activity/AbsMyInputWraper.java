package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The base of the live room screens: their pages hold input bars, and the screens keep the
 * reader's settings (such as the font size) across visits.
 */
public abstract class AbsMyInputWraper extends BaseActivity {

	private SharedPreferences settings() {
		return getSharedPreferences("live_settings", Context.MODE_PRIVATE);
	}

	public boolean getValueFromKey(String key, boolean defaultValue) {
		return settings().getBoolean(key, defaultValue);
	}

	public void setValue(String key, boolean value) {
		settings().edit().putBoolean(key, value).commit();
	}
}
