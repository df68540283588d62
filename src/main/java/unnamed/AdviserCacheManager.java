package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanorio.tougu.net.result.live.LiveHistoryResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last answers of an adviser's pages while the app runs: the home page's text by its
 * URL, and per adviser (or room) id one entry holding the live history and the neican list, read
 * back as AdviserCache or AdviserNeicanCache.
 */
public class AdviserCacheManager {

	private static AdviserCacheManager instance;

	private final Gson gson = new Gson();
	private final Map<String, String> homes = new HashMap<String, String>();
	private final Map<String, JsonObject> entries = new HashMap<String, JsonObject>();

	public static synchronized AdviserCacheManager getInstance() {
		if (instance == null) {
			instance = new AdviserCacheManager();
		}
		return instance;
	}

	public synchronized String getAdviserHome(String url) {
		return homes.get(url);
	}

	public synchronized void setAdviserHome(String data, String url) {
		homes.put(url, data);
	}

	public synchronized void setAdviserDataToCache(Object data, String key) {
		if (data == null || key == null) {
			return;
		}
		JsonObject entry = entries.get(key);
		if (entry == null) {
			entry = new JsonObject();
			entries.put(key, entry);
		}
		entry.add(data instanceof LiveHistoryResult ? "liveHistoryResult" : "touguNeiCanResult", gson.toJsonTree(data));
	}

	public synchronized <T> T getDataFromCache(Class<T> clazz, String key) {
		JsonObject entry = key == null ? null : entries.get(key);
		return entry == null ? null : gson.fromJson(JsonParser.parseString(entry.toString()), clazz);
	}
}
