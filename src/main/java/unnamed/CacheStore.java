package unnamed;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the last answer of a screen as JSON in SharedPreferences, so that the screen can show it
 * before the network answers.
 */
public class CacheStore {

	private static final Gson gson = new Gson();

	/**
	 * The SharedPreferences file names of the caches.
	 */
	public static class CacheKey {
		public static final String GROUP_PREFERENE_NAME = "group_cache";
		public static final String Live_SHARE_PREFERENCE_NAME = "live_cache";
	}

	public static void setDataToCache(Context context, Object data, String prefName, String key) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, gson.toJson(data)).commit();
	}

	/**
	 * The cached object, or null when there is none or it no longer parses.
	 */
	public static <T> T getDataFromCache(Context context, Class<T> clazz, String prefName, String key) {
		String json = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
