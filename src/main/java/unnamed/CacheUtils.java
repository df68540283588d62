package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps a page's last answer on the device (a preference file per page, the answer as JSON under
 * a tag), so it can be shown at once next time.
 */
public class CacheUtils {

	public static <T> T getDataFromCache(Context context, Class<T> clazz, String fileName, String tag) {
		String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(tag, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setDataToCache(Context context, Object data, String fileName, String tag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		editor.putString(tag, new Gson().toJson(data));
		editor.commit();
	}
}
