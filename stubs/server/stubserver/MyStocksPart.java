/*
 * Registers the protobuf summary and older my-stock routes on each host in HOSTS, and the JSON
 * group routes on the first host only. All handlers read and change the shared "mystock_groups"
 * and "mystock_stocks" row lists in State. sec() builds a new QuoteBook.Sec from the matching
 * "quotes" row on each call. The user id is taken from the userid, userId or passportId parameter,
 * but signedIn and firstGroup check only req.user(). When there is no user they answer 401 or
 * AccessTokenInvalid and return null, and the handler stops. New ids and sn values are one more
 * than the current maximum, so sorting by sn in descending order lists the newest first. Adding
 * stops once a group holds 50 stocks.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The my-stock service of hq.stocks.example: each user's groups (table "mystock_groups": userid,
 * groupid, groupName, sn...) and their stocks (table "mystock_stocks": id, userid, groupid,
 * stockid such as sh600000, sn, addPrice...), changed by the requests of the signed-in user; the
 * stocks' names and prices come from the quote book (table "quotes"). Also /hq/summary: the
 * quotes of a posted SecuritySyncList as a SecuritySummaryList (ratios as fractions), and the
 * older protobuf calls on the user's list (/mystock/summary, add, batchadd, delete, batchdel), which
 * quotes.example answers too (the quote page adds and deletes there).
 */
public final class MyStocksPart implements StubServer.Part {

	static final String[] HOSTS = { "hq.stocks.example", "quotes.example" };

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		for (String host : HOSTS) {
			registerOld(server, state, host);
			server.route(host, "/hq/summary", req -> {
				HqInterface$SecuritySummaryList.Builder list = HqInterface$SecuritySummaryList.newBuilder();
				for (HqInterface$SecuritySyncItem item : HqInterface$SecuritySyncList.parseFrom(req.body())
						.getSecuritySyncItemList()) {
					String market = item.getMarketType() == HqInterface$MarketType.SZ ? "sz" : "sh";
					QuoteBook.Sec sec = sec(state, market + item.getSecurityCode());
					if (sec != null) {
						list.addSummary(summary(state, sec));
					}
				}
				req.bytes(HqInterface$HqPackage.newBuilder().setRetCode(HqInterface$RetCode.NoError)
						.setSecuritySummaryList(list.build()).build().toByteArray());
			});
		}
		String h = HOSTS[0];
		server.route(h, "/mystock/user/active", req -> {
			JsonObject user = signedIn(req);
			if (user != null) {
				if (groups(state, userId(req)).isEmpty()) {
					addGroup(state, userId(req), "自选股");
				}
				req.retCode(0, "", null);
			}
		});
		server.route(h, "/mystock/group/list", req -> {
			if (signedIn(req) != null) {
				List<JsonObject> groups = groups(state, userId(req));
				Collections.sort(groups, new Comparator<JsonObject>() {
					@Override
					public int compare(JsonObject a, JsonObject b) {
						return Integer.compare(b.get("sn").getAsInt(), a.get("sn").getAsInt());
					}
				});
				req.retCode(0, "", groups);
			}
		});
		server.route(h, "/mystock/group/stocks", req -> {
			if (signedIn(req) != null && group(req, state) != null) {
				JsonArray stocks = new JsonArray();
				for (JsonObject row : stocks(state, userId(req), req.param("groupid"))) {
					stocks.add(stockItem(state, row));
				}
				JsonObject data = new JsonObject();
				data.add("myStocks", stocks);
				req.retCode(0, "", data);
			}
		});
		server.route(h, "/mystock/group/addstocks", req -> {
			JsonObject group;
			if (signedIn(req) == null || (group = group(req, state)) == null) {
				return;
			}
			String ids = req.param("stockids");
			if (ids == null || ids.isEmpty()) {
				req.retCode(1, "请选择股票", null);
				return;
			}
			List<JsonObject> have = stocks(state, userId(req), req.param("groupid"));
			if (have.size() + ids.split(",").length > 50) {
				req.retCode(2, "自选股已满", null);
				return;
			}
			JsonArray added = new JsonArray();
			for (String stockId : ids.split(",")) {
				JsonObject row = addStock(state, group, have, stockId, req.param("sourceTitle"));
				if (row == null) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("stockid", stockId);
				item.addProperty("mystockid", row.get("id").getAsLong());
				added.add(item);
			}
			if (added.size() == 0) {
				req.retCode(3, "股票已在分组中或不存在", null);
			} else {
				req.retCode(0, "", added);
			}
		});
		server.route(h, "/mystock/group/delstocks", req -> {
			if (signedIn(req) == null) {
				return;
			}
			int n = 0;
			for (String pair : req.param("stocks").split(",")) {
				String[] p = pair.split(":");
				for (JsonObject row : stocks(state, userId(req), p[0])) {
					if (row.get("stockid").getAsString().equals(p[1])) {
						n += state.table("mystock_stocks").remove(row) ? 1 : 0;
					}
				}
			}
			req.retCode(n > 0 ? 0 : 1, n > 0 ? "" : "自选股不存在", null);
		});
		server.route(h, "/mystock/lastclosepx", req -> {
			JsonArray list = new JsonArray();
			for (String stockId : req.param("codes").split(",")) {
				QuoteBook.Sec sec = sec(state, stockId);
				if (sec != null) {
					JsonObject px = new JsonObject();
					px.addProperty("code", stockId);
					px.addProperty("last5_closepx", Math.round(closeBefore(sec, 5) * 10000));
					px.addProperty("last20_closepx", Math.round(closeBefore(sec, 20) * 10000));
					list.add(px);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.add("lastClosepx", list);
			req.json(o);
		});
		server.route(h, "/mystock/group/profit", req -> {
			if (signedIn(req) == null || group(req, state) == null) {
				return;
			}
			JsonArray list = new JsonArray();
			for (JsonObject row : stocks(state, userId(req), req.param("groupid"))) {
				QuoteBook.Sec sec = sec(state, row.get("stockid").getAsString());
				double add = row.get("addPrice").getAsDouble();
				JsonObject p = new JsonObject();
				p.addProperty("stockid", row.get("stockid").getAsString());
				p.addProperty("stockYield", sec == null || add == 0 ? 0 : (sec.close() - add) / add);
				p.addProperty("position_days", sec == null ? 0 : daysHeld(sec, row));
				list.add(p);
			}
			JsonObject data = new JsonObject();
			data.add("list", list);
			req.retCode(0, "", data);
		});
		server.route(h, "/mystock/group/add", req -> {
			if (signedIn(req) == null) {
				return;
			}
			String name = req.param("groupName");
			if (name == null || name.trim().isEmpty()) {
				req.retCode(1, "分组名称不能为空", null);
				return;
			}
			for (JsonObject g : groups(state, userId(req))) {
				if (g.get("groupName").getAsString().equals(name.trim())) {
					req.retCode(2, "分组名称已存在", null);
					return;
				}
			}
			JsonObject g = addGroup(state, userId(req), name.trim());
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("groupid", g.get("groupid").getAsLong());
			req.json(o);
		});
		server.route(h, "/mystock/group/del", req -> {
			JsonObject group;
			if (signedIn(req) == null || (group = group(req, state)) == null) {
				return;
			}
			if (groups(state, userId(req)).size() == 1) {
				req.retCode(2, "至少保留一个分组", null);
				return;
			}
			state.table("mystock_stocks").removeAll(stocks(state, userId(req), req.param("groupid")));
			state.table("mystock_groups").remove(group);
			req.retCode(0, "", null);
		});
		server.route(h, "/mystock/group/rename", req -> {
			JsonObject group;
			if (signedIn(req) == null || (group = group(req, state)) == null) {
				return;
			}
			String name = req.param("groupName");
			if (name == null || name.trim().isEmpty()) {
				req.retCode(1, "分组名称不能为空", null);
				return;
			}
			group.addProperty("groupName", name.trim());
			group.addProperty("utime", now());
			req.retCode(0, "", null);
		});
		server.route(h, "/mystock/group/sn", req -> {
			if (signedIn(req) == null) {
				return;
			}
			String[] ids = req.param("groupids").split(",");
			String[] sns = req.param("sns").split(",");
			for (int i = 0; i < ids.length && i < sns.length; i++) {
				for (JsonObject g : groups(state, userId(req))) {
					if (g.get("groupid").getAsString().equals(ids[i])) {
						g.addProperty("sn", Integer.parseInt(sns[i]));
					}
				}
			}
			req.retCode(0, "", null);
		});
		server.route(h, "/mystock/group/update", req -> {
			JsonObject group;
			if (signedIn(req) != null && (group = group(req, state)) != null) {
				group.addProperty("groupVisId", req.intParam("groupVisId", 0));
				req.retCode(0, "", null);
			}
		});
	}

	/** Adds the stock to the group (have: the group's rows); null if unknown or held there. */
	private static JsonObject addStock(State state, JsonObject group, List<JsonObject> have, String stockId, String source) {
		QuoteBook.Sec sec = sec(state, stockId);
		int sn = 0;
		for (JsonObject row : have) {
			if (row.get("stockid").getAsString().equals(stockId)) {
				return null;
			}
			sn = Math.max(sn, row.get("sn").getAsInt());
		}
		if (sec == null) {
			return null;
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", nextId(state.table("mystock_stocks"), "id"));
		row.addProperty("userid", group.get("userid").getAsString());
		row.addProperty("groupid", group.get("groupid").getAsLong());
		row.addProperty("stockid", stockId);
		row.addProperty("sn", sn + 1);
		row.addProperty("addPrice", sec.close());
		row.addProperty("sourceTitle", source);
		row.addProperty("ctime", sec.dates[sec.last()]);
		state.table("mystock_stocks").add(row);
		have.add(row);
		return row;
	}

	/**
	 * The older my-stock calls (protobuf, user from the request's passportId/accessToken): the
	 * user's list is their first group; a stock is deleted from every group of the user.
	 */
	private static void registerOld(StubServer server, final State state, String host) {
		server.route(host, "/mystock/summary", req -> {
			JsonObject group = firstGroup(req, state);
			if (group == null) {
				return;
			}
			List<JsonObject> rows = stocks(state, userId(req), group.get("groupid").getAsString());
			Collections.sort(rows, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Integer.compare(b.get("sn").getAsInt(), a.get("sn").getAsInt());
				}
			});
			HqInterface$SecuritySummaryList.Builder list = HqInterface$SecuritySummaryList.newBuilder();
			for (JsonObject row : rows) {
				QuoteBook.Sec sec = sec(state, row.get("stockid").getAsString());
				if (sec != null) {
					list.addSummary(summary(state, sec));
				}
			}
			req.bytes(HqInterface$HqPackage.newBuilder().setRetCode(HqInterface$RetCode.NoError)
					.setSecuritySummaryList(list.build()).build().toByteArray());
		});
		for (final String path : new String[] { "/mystock/add", "/mystock/batchadd", "/mystock/delete", "/mystock/batchdel" }) {
			server.route(host, path, req -> {
				JsonObject group = firstGroup(req, state);
				if (group == null) {
					return;
				}
				boolean batch = path.contains("batch");
				List<HqInterface$SecuritySyncItem> items = batch
						? HqInterface$SecuritySyncList.parseFrom(req.body()).getSecuritySyncItemList()
						: Collections.singletonList(HqInterface$SecuritySyncItem.parseFrom(req.body()));
				List<JsonObject> have = stocks(state, userId(req), group.get("groupid").getAsString());
				HqInterface$RetCode code = HqInterface$RetCode.NoError;
				for (HqInterface$SecuritySyncItem item : items) {
					String stockId = (item.getMarketType() == HqInterface$MarketType.SZ ? "sz" : "sh") + item.getSecurityCode();
					if (path.contains("add")) {
						if (have.size() >= 50) {
							code = HqInterface$RetCode.StockOverLimit;
						} else if (addStock(state, group, have, stockId, "行情") == null) {
							code = sec(state, stockId) == null ? HqInterface$RetCode.StockNotExist : HqInterface$RetCode.StockAlreadyExist;
						}
					} else {
						int n = 0;
						for (JsonObject g : groups(state, userId(req))) {
							for (JsonObject row : stocks(state, userId(req), g.get("groupid").getAsString())) {
								if (row.get("stockid").getAsString().equals(stockId)) {
									n += state.table("mystock_stocks").remove(row) ? 1 : 0;
								}
							}
						}
						code = n == 0 ? HqInterface$RetCode.StockNotExist : code;
					}
				}
				req.bytes(HqInterface$HqPackage.newBuilder().setRetCode(batch ? HqInterface$RetCode.NoError : code)
						.build().toByteArray());
			});
		}
	}

	/** The signed-in user's first group (made when they have none); else answers AccessTokenInvalid. */
	private static JsonObject firstGroup(Req req, State state) {
		if (req.user() == null) {
			req.bytes(HqInterface$HqPackage.newBuilder().setRetCode(HqInterface$RetCode.AccessTokenInvalid).build()
					.toByteArray());
			return null;
		}
		JsonObject first = null;
		for (JsonObject g : groups(state, userId(req))) {
			if (first == null || g.get("groupid").getAsLong() < first.get("groupid").getAsLong()) {
				first = g;
			}
		}
		return first != null ? first : addGroup(state, userId(req), "自选股");
	}

	private static String userId(Req req) {
		return req.firstParam("userid", "userId", "passportId");
	}

	/** The signed-in user; else answers retCode 401. */
	static JsonObject signedIn(Req req) {
		JsonObject user = req.user();
		if (user == null) {
			req.retCode(401, "请先登录", null);
		}
		return user;
	}

	/** The user's group of param groupid; else answers retCode 404. */
	private static JsonObject group(Req req, State state) {
		for (JsonObject g : groups(state, userId(req))) {
			if (g.get("groupid").getAsString().equals(req.param("groupid"))) {
				return g;
			}
		}
		req.retCode(404, "分组不存在", null);
		return null;
	}

	static List<JsonObject> groups(State state, String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (state.table("mystock_groups")) {
			for (JsonObject g : state.table("mystock_groups")) {
				if (g.get("userid").getAsString().equals(userId)) {
					list.add(g);
				}
			}
		}
		return list;
	}

	static List<JsonObject> stocks(State state, String userId, String groupId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (state.table("mystock_stocks")) {
			for (JsonObject s : state.table("mystock_stocks")) {
				if (s.get("userid").getAsString().equals(userId) && s.get("groupid").getAsString().equals(groupId)) {
					list.add(s);
				}
			}
		}
		return list;
	}

	private static JsonObject addGroup(State state, String userId, String name) {
		int sn = 0;
		for (JsonObject g : groups(state, userId)) {
			sn = Math.max(sn, g.get("sn").getAsInt());
		}
		JsonObject g = new JsonObject();
		g.addProperty("userid", userId);
		g.addProperty("groupid", nextId(state.table("mystock_groups"), "groupid"));
		g.addProperty("groupName", name);
		g.addProperty("sn", sn + 1);
		g.addProperty("groupTypeId", 0);
		g.addProperty("groupVisId", 0);
		g.addProperty("ctime", now());
		g.addProperty("utime", now());
		state.table("mystock_groups").add(g);
		return g;
	}

	private static long nextId(List<JsonObject> rows, String field) {
		long id = 0;
		synchronized (rows) {
			for (JsonObject r : rows) {
				id = Math.max(id, r.get(field).getAsLong());
			}
		}
		return id + 1;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The stored security of a stock id such as sh600000, or null. */
	static QuoteBook.Sec sec(State state, String stockId) {
		if (stockId == null || stockId.length() < 3) {
			return null;
		}
		synchronized (state.table("quotes")) {
			for (JsonObject row : state.table("quotes")) {
				if (stockId.equals(row.get("market").getAsString() + row.get("code").getAsString())) {
					return new QuoteBook.Sec(row);
				}
			}
		}
		return null;
	}

	static double closeBefore(QuoteBook.Sec sec, int sessions) {
		return sec.bars[Math.max(0, sec.last() - sessions)][3];
	}

	private static int daysHeld(QuoteBook.Sec sec, JsonObject row) {
		String since = row.has("ctime") ? row.get("ctime").getAsString().replace("-", "").substring(0, 8) : sec.dates[0];
		int n = 0;
		for (String d : sec.dates) {
			n += d.compareTo(since) >= 0 ? 1 : 0;
		}
		return n;
	}

	private static JsonObject stockItem(State state, JsonObject row) {
		JsonObject item = row.deepCopy();
		QuoteBook.Sec sec = sec(state, row.get("stockid").getAsString());
		if (sec != null) {
			item.addProperty("stockCode", sec.code);
			item.addProperty("stockName", sec.name);
			item.addProperty("mrkt", "cn." + sec.market);
			item.addProperty("stockType", sec.type.substring(0, 1));
			double add = row.get("addPrice").getAsDouble();
			item.addProperty("stockYield", add == 0 ? 0 : (sec.close() - add) / add);
			item.addProperty("position_days", daysHeld(sec, row));
		}
		return item;
	}

	/** A security's summary: its latest session's price, change (fraction), status, market value. */
	static HqInterface$SecuritySummary summary(State state, QuoteBook.Sec sec) {
		HqInterface$Snapshot snap = new QuoteBook(state.table("quotes")).snapshotOf(sec);
		return HqInterface$SecuritySummary.newBuilder().setSecurityCode(sec.code).setSecurityName(sec.name)
				.setMarketType(sec.marketType()).setSecurityType(snap.getSecurityType())
				.setLastPx(snap.getLastPx()).setNPxChg(snap.getPxChg()).setPxChgRadio(snap.getPxChgRatio())
				.setPxIncRadio(snap.getPxChgRatio()).setTradingStatus(snap.getTradingStatus())
				.setMarketValue((float) snap.getMarketValue()).build();
	}
}
