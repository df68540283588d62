/*
 * Stores objects as Gson JSON strings in the private "ds_share" preferences, so a value written by
 * setShareForEntry comes back from getEntryForShare under the same key.
 */
package com.quanorio.tougu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects in the preferences as JSON, each under its key.
 */
public class DsShareUtils {

	private static final Gson GSON = new Gson();

	private final SharedPreferences prefs;

	public DsShareUtils(Context context) {
		prefs = context.getSharedPreferences("ds_share", Context.MODE_PRIVATE);
	}

	public <T> T getEntryForShare(String key, Class<T> clazz) {
		String json = prefs.getString(key, null);
		// A key that was never written gives null instead of being parsed.
		return json == null ? null : GSON.fromJson(json, clazz);
	}

	public void setShareForEntry(String key, Object entry) {
		prefs.edit().putString(key, GSON.toJson(entry)).commit();
	}
}
