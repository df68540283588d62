package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The information about the stocks in a user's my-stock groups (mapi.advisor.example
 * /wireless/optional/..., userId, pageSize, pageNo from 1): today's news (table "stock_news"),
 * buy/sell signals (the close crossing its 5-session average, from the quote book), advisers'
 * answers and rise/fall calls (table "stock_views") and the simulated-match players' trades
 * (tables "sim_matches", "sim_accounts").
 */
public final class OptionalInfoPart implements StubServer.Part {

	static final String HOST = "mapi.advisor.example";

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		server.route(HOST, "/wireless/optional/todaymessage", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String stockId : stockIds(state, req)) {
				QuoteBook.Sec sec = MyStocksPart.sec(state, stockId);
				synchronized (state.table("stock_news")) {
					for (JsonObject n : state.table("stock_news")) {
						if (n.get("code").getAsString().equals(sec.code) && n.get("kind").getAsString().equals("news")) {
							JsonObject o = new JsonObject();
							o.addProperty("messageType", 1);
							o.addProperty("messageId", n.get("id").getAsString());
							o.addProperty("stockCode", sec.code);
							o.addProperty("stockName", sec.name);
							o.addProperty("marketType", "cn." + sec.market);
							o.addProperty("title", n.get("title").getAsString());
							o.addProperty("content", n.get("content").getAsString());
							o.addProperty("ctime", n.get("date").getAsString().substring(0, 10));
							rows.add(o);
						}
					}
				}
			}
			req.retCode(0, "", pageWithTotals(req, sorted(rows, "ctime")));
		});
		server.route(HOST, "/wireless/optional/tradesignal", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String stockId : stockIds(state, req)) {
				QuoteBook.Sec sec = MyStocksPart.sec(state, stockId);
				for (int d = 5; d <= sec.last(); d++) {
					double before = sec.bars[d - 1][3] - average(sec, d - 1);
					double now = sec.bars[d][3] - average(sec, d);
					if (before <= 0 && now > 0 || before >= 0 && now < 0) {
						JsonObject o = new JsonObject();
						o.addProperty("stockCode", sec.code);
						o.addProperty("stockName", sec.name);
						o.addProperty("marketType", "cn." + sec.market);
						o.addProperty("signType", now > 0 ? 0 : 1);
						o.addProperty("date", sec.dates[d]);
						rows.add(o);
					}
				}
			}
			req.retCode(0, "", pageWithTotals(req, sorted(rows, "date")));
		});
		server.route(HOST, "/wireless/optional/stockanswer", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject v : views(state, req, "answer")) {
				QuoteBook.Sec sec = MyStocksPart.sec(state, v.get("stockid").getAsString());
				JsonObject o = v.deepCopy();
				JsonArray stocks = new JsonArray();
				stocks.add(sec.name + "|" + sec.code);
				o.add("stocks", stocks);
				o.add("user", new JsonObject());
				rows.add(o);
			}
			req.retCode(0, "", page(req, sorted(rows, "ctime")));
		});
		server.route(HOST, "/wireless/optional/recommend", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject v : views(state, req, "recommend")) {
				QuoteBook.Sec sec = MyStocksPart.sec(state, v.get("stockid").getAsString());
				JsonObject o = v.deepCopy();
				o.addProperty("stockName", sec.name);
				o.addProperty("stockCode", sec.code);
				o.addProperty("stockMarket", sec.market);
				JsonObject user = new JsonObject();
				user.addProperty("userId", v.get("userId").getAsString());
				user.addProperty("userName", v.get("userName").getAsString());
				o.add("userInfo", user);
				rows.add(o);
			}
			JsonObject data = new JsonObject();
			data.add("list", page(req, sorted(rows, "mtime")));
			req.retCode(0, "", data);
		});
		server.route(HOST, "/wireless/optional/mastertrade", req -> {
			List<String> stockIds = stockIds(state, req);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (state.table("sim_matches")) {
				for (JsonObject match : state.table("sim_matches")) {
					for (JsonElement player : match.getAsJsonArray("players")) {
						JsonObject acc = state.find("sim_accounts", "userId", player.getAsString());
						if (acc != null) {
							trades(state, match.get("matchId").getAsInt(), acc, stockIds, rows);
						}
					}
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.add("resultList", page(req, sorted(rows, "tradeTime")));
			req.json(o);
		});
	}

	/** The stock ids (sh600519...) of the user's groups, each once, that the quote book holds. */
	private static List<String> stockIds(State state, Req req) {
		List<String> ids = new ArrayList<String>();
		synchronized (state.table("mystock_stocks")) {
			for (JsonObject s : state.table("mystock_stocks")) {
				String id = s.get("stockid").getAsString();
				if (s.get("userid").getAsString().equals(req.param("userId")) && !ids.contains(id)
						&& MyStocksPart.sec(state, id) != null) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	private static List<JsonObject> views(State state, Req req, String kind) {
		List<String> stockIds = stockIds(state, req);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (state.table("stock_views")) {
			for (JsonObject v : state.table("stock_views")) {
				if (v.get("kind").getAsString().equals(kind) && stockIds.contains(v.get("stockid").getAsString())) {
					rows.add(v);
				}
			}
		}
		return rows;
	}

	/** The account's fills in the user's stocks, with the stock's share of the account before and after. */
	private static void trades(State state, int matchId, JsonObject acc, List<String> stockIds, List<JsonObject> rows) {
		JsonObject user = state.find("users", "userId", acc.get("userId").getAsString());
		double total = acc.get("cash").getAsDouble();
		for (JsonElement p : acc.getAsJsonArray("positions")) {
			JsonObject pos = p.getAsJsonObject();
			QuoteBook.Sec sec = MyStocksPart.sec(state, pos.get("market").getAsString() + pos.get("code").getAsString());
			total += sec == null ? 0 : pos.get("amount").getAsDouble() * sec.close();
		}
		double initCash = acc.get("initCash").getAsDouble();
		for (JsonElement f : acc.getAsJsonArray("fills")) {
			JsonObject fill = f.getAsJsonObject();
			String stockId = fill.get("market").getAsString() + fill.get("code").getAsString();
			if (!stockIds.contains(stockId)) {
				continue;
			}
			QuoteBook.Sec sec = MyStocksPart.sec(state, stockId);
			double held = 0;
			for (JsonElement p : acc.getAsJsonArray("positions")) {
				JsonObject pos = p.getAsJsonObject();
				if ((pos.get("market").getAsString() + pos.get("code").getAsString()).equals(stockId)) {
					held = pos.get("amount").getAsDouble();
				}
			}
			boolean buy = fill.get("bs").getAsInt() == 1;
			double price = fill.get("fillPrice").getAsDouble();
			double after = held * price / total * 100;
			double traded = fill.get("amount").getAsDouble() * price / total * 100;
			JsonObject o = new JsonObject();
			o.addProperty("userId", acc.get("userId").getAsString());
			o.addProperty("userName", user == null ? "" : user.get("userName").getAsString());
			o.addProperty("headUrl", "");
			o.addProperty("adviser", user != null && user.has("isAdviser") && user.get("isAdviser").getAsBoolean());
			o.addProperty("matchId", matchId);
			o.addProperty("profit", (total - initCash) / initCash * 100);
			o.addProperty("tradeType", buy ? 0 : 1);
			o.addProperty("stockName", sec.name);
			o.addProperty("stockCode", sec.code);
			o.addProperty("concludePrice", price);
			o.addProperty("fromPosition", Math.max(0, buy ? after - traded : after + traded));
			o.addProperty("toPosition", after);
			o.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(fill.get("fillTime").getAsLong())));
			rows.add(o);
		}
	}

	private static double average(QuoteBook.Sec sec, int day) {
		double sum = 0;
		for (int i = day - 4; i <= day; i++) {
			sum += sec.bars[i][3];
		}
		return sum / 5;
	}

	static List<JsonObject> sorted(List<JsonObject> rows, final String field) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.get(field).getAsString().compareTo(a.get(field).getAsString());
			}
		});
		return rows;
	}

	private static JsonArray page(Req req, List<JsonObject> rows) {
		int size = req.intParam("pageSize", 8);
		int from = (req.intParam("pageNo", 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, from); i < rows.size() && i < from + size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	private static JsonObject pageWithTotals(Req req, List<JsonObject> rows) {
		int size = req.intParam("pageSize", 8);
		JsonObject data = new JsonObject();
		data.add("data", page(req, rows));
		data.addProperty("currentPage", req.intParam("pageNo", 1));
		data.addProperty("totalPage", (rows.size() + size - 1) / size);
		return data;
	}
}
