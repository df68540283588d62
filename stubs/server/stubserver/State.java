package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server replacement's state, in memory: named tables of JSON rows, each seeded on first use
 * from stubs/data/&lt;name&gt;.json (a JSON array) and changed by the handlers and the tests.
 */
public final class State {

	public static final File DATA = new File("stubs/data");

	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	/** The rows of a table (seeded from stubs/data/name.json, else empty); add or change rows in place. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = Collections.synchronizedList(new ArrayList<JsonObject>());
			File f = new File(DATA, name + ".json");
			if (f.exists()) {
				try {
					Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
					for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) {
						rows.add(e.getAsJsonObject());
					}
					r.close();
				} catch (Exception e) {
					throw new RuntimeException(f.toString(), e);
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** Forgets every change: each table is seeded again from its file on next use. */
	public synchronized void reset() {
		tables.clear();
	}

	/** The first row of the table whose field has this value, or null. */
	public JsonObject find(String table, String field, String value) {
		if (value == null) {
			return null;
		}
		synchronized (table(table)) {
			for (JsonObject row : table(table)) {
				if (row.has(field) && value.equals(row.get(field).getAsString())) {
					return row;
				}
			}
		}
		return null;
	}

	/**
	 * The user (table "users") whose userId or passportId is {@code id}; null when there is none or
	 * a token is given that is not the user's accessToken.
	 */
	public JsonObject user(String id, String token) {
		JsonObject u = find("users", "userId", id);
		if (u == null) {
			u = find("users", "passportId", id);
		}
		if (u == null || token != null && !(u.has("accessToken") && token.equals(u.get("accessToken").getAsString()))) {
			return null;
		}
		return u;
	}

	/** A row from lenient JSON text, e.g. {@code row("{userId:'u1', password:'pw'}")}. */
	public static JsonObject row(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}
}
