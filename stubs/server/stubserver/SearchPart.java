package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The search service (mapi.advisor.example/wireless/search): advisers, their opinions and their
 * answered questions (table "stock_views", kinds adviser, opinion, answer) whose texts contain the
 * keyword, a page (from, size) with the total; the counter of the stocks picked in searches (table
 * "search_counts") and the words searched most, from those counts.
 */
public final class SearchPart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		String h = OptionalInfoPart.HOST;
		server.route(h, "/wireless/search", req -> {
			String stype = req.param("stype");
			String keyword = req.param("keyword") == null ? "" : req.param("keyword").toLowerCase();
			String kind = "adviser".equals(stype) ? "adviser" : "view".equals(stype) ? "opinion" : "ques".equals(stype) ? "answer" : null;
			if (kind == null) {
				req.retCode(1, "stype", null);
				return;
			}
			List<JsonObject> hits = new ArrayList<JsonObject>();
			synchronized (state.table("stock_views")) {
				for (JsonObject v : state.table("stock_views")) {
					if (v.get("kind").getAsString().equals(kind) && text(v).toLowerCase().contains(keyword)) {
						hits.add(item(state, v));
					}
				}
			}
			int from = req.intParam("from", 0);
			JsonArray page = new JsonArray();
			for (int i = from; i < hits.size() && i < from + req.intParam("size", 20); i++) {
				page.add(hits.get(i));
			}
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("total", hits.size());
			o.add("data", page);
			req.json(o);
		});
		server.route(h, "/wireless/search/counter", req -> {
			String code = req.param("code");
			JsonObject row = state.find("search_counts", "code", code);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("code", code);
				row.addProperty("count", 0);
				state.table("search_counts").add(row);
			}
			row.addProperty("count", row.get("count").getAsInt() + 1);
			req.retCode(0, "", null);
		});
		server.route(h, "/wireless/search/hotwords", req -> {
			List<JsonObject> counts = new ArrayList<JsonObject>(state.table("search_counts"));
			Collections.sort(counts, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return b.get("count").getAsInt() - a.get("count").getAsInt();
				}
			});
			JsonArray words = new JsonArray();
			for (JsonObject c : counts) {
				String[] key = c.get("code").getAsString().split("_");
				QuoteBook.Sec sec = key.length == 2 ? MyStocksPart.sec(state, key[0].toLowerCase() + key[1]) : null;
				if (sec != null && words.size() < 8) {
					words.add(sec.name);
				}
			}
			req.retCode(0, "", words);
		});
	}

	private static String text(JsonObject v) {
		StringBuilder sb = new StringBuilder();
		for (String f : new String[] { "userName", "intro", "title", "summary", "askContent", "answerContent" }) {
			if (v.has(f)) {
				sb.append(v.get(f).getAsString()).append('\n');
			}
		}
		return sb.toString();
	}

	/** The row as the app reads it, with its adviser as "user". */
	private static JsonObject item(State state, JsonObject v) {
		JsonObject o = v.deepCopy();
		JsonObject adviser = null;
		synchronized (state.table("stock_views")) {
			for (JsonObject a : state.table("stock_views")) {
				if (a.get("kind").getAsString().equals("adviser") && a.get("userId").getAsString().equals(v.get("userId").getAsString())) {
					adviser = a;
				}
			}
		}
		if (v.has("opinionId")) {
			o.addProperty("id", v.get("opinionId").getAsInt());
		}
		if (adviser != null && !"adviser".equals(v.get("kind").getAsString())) {
			o.add("user", adviser);
		}
		return o;
	}
}
