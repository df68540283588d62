/*
 * Each route first checks the sign-in through MyStocksPart.signedIn and returns without answering
 * itself when that gives null. The alarms helper filters the shared table by the userId parameter
 * while locking that list. The add route removes the matching alarms before it appends the new
 * one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's price alarms (table "alarms": userId, stockCode, stockName, type gp|zs|jj,
 * up, down, rate) at mapi.advisor.example/alarm: query one stock's, list all, add (replacing the
 * stock's alarm of that type) and delete; answers {retCode, msg, stockList}.
 */
public final class AlarmPart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		String h = OptionalInfoPart.HOST;
		server.route(h, "/alarm/query", req -> {
			if (MyStocksPart.signedIn(req) != null) {
				answer(req, alarms(state, req, req.param("stockCode"), req.param("type")));
			}
		});
		server.route(h, "/alarm/list", req -> {
			if (MyStocksPart.signedIn(req) != null) {
				answer(req, alarms(state, req, null, null));
			}
		});
		server.route(h, "/alarm/add", req -> {
			if (MyStocksPart.signedIn(req) == null) {
				return;
			}
			if (empty(req.param("up")) && empty(req.param("down")) && empty(req.param("rate"))) {
				req.retCode(1, "请设置预警条件", null);
				return;
			}
			state.table("alarms").removeAll(alarms(state, req, req.param("stockCode"), req.param("type")));
			JsonObject alarm = new JsonObject();
			for (String f : new String[] { "userId", "stockCode", "stockName", "type", "up", "down", "rate" }) {
				alarm.addProperty(f, req.param(f) == null ? "" : req.param(f));
			}
			state.table("alarms").add(alarm);
			req.retCode(0, "设置成功", null);
		});
		server.route(h, "/alarm/delete", req -> {
			if (MyStocksPart.signedIn(req) == null) {
				return;
			}
			List<JsonObject> gone = alarms(state, req, req.param("stockCode"), req.param("type"));
			state.table("alarms").removeAll(gone);
			req.retCode(gone.isEmpty() ? 1 : 0, gone.isEmpty() ? "预警不存在" : "删除成功", null);
		});
	}

	/** The user's alarms, of one stock and type when those are given. */
	private static List<JsonObject> alarms(State state, Req req, String stockCode, String type) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (state.table("alarms")) {
			for (JsonObject a : state.table("alarms")) {
				if (a.get("userId").getAsString().equals(req.param("userId"))
						&& (stockCode == null || a.get("stockCode").getAsString().equals(stockCode))
						&& (type == null || a.get("type").getAsString().equals(type))) {
					list.add(a);
				}
			}
		}
		return list;
	}

	private static void answer(Req req, List<JsonObject> alarms) {
		JsonObject o = new JsonObject();
		o.addProperty("retCode", 0);
		o.addProperty("msg", "");
		JsonArray list = new JsonArray();
		for (JsonObject a : alarms) {
			list.add(a);
		}
		o.add("stockList", list);
		req.json(o);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
