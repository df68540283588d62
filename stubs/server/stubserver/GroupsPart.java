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
import java.util.Locale;

/**
 * The advisers' groups (portfolios) under app.advisor.example/portfolio/: home, filtered lists,
 * detail, subscriptions, favourites, ratings, positions and trades, rankings, the master match
 * and the discussion. Tables: "groups" (stubs/data/groups.json: each group with its positions,
 * trades, profit trend and seeded counts), "group_modules" and "group_match" (the home's sections
 * and match banner), "group_subs" (userId, pid, porderId, isReceiveMessage), "group_favs"
 * (userId, pid), "group_rates" (userId, pid, rateId) and "group_talk" (posts and replies).
 * A paid group is subscribed only by a purchase, which no stand-in makes: subscribing to it is
 * refused. Current prices come from the quote book's last close; group prices are kept in yuan
 * and sent in fen.
 */
public final class GroupsPart implements StubServer.Part {

	static final String HOST = "app.advisor.example";
	static final String[] RATE_NAMES = { "看好", "一般", "不看好" };
	static final int PAGE_SIZE = 5;

	@Override
	public void register(StubServer server) {
		server.route(HOST, "/portfolio/", req -> new Call(req).serve());
	}

	/** One request: its path after /portfolio/ (without .jspa) and the signed-in user. */
	static final class Call {
		final Req req;
		final State state;
		final String[] p;
		final String uid;

		Call(Req req) {
			this.req = req;
			this.state = req.state;
			String path = req.path().substring("/portfolio/".length());
			p = path.replace(".jspa", "").split("/");
			JsonObject u = req.user();
			uid = u == null ? null : u.get("userId").getAsString();
		}

		void serve() {
			String a = p[0];
			if (a.equals("home383")) {
				ok(home());
			} else if (a.equals("subDynamic")) {
				req.retCode(0, "", subDynamic(5));
			} else if (a.equals("list")) {
				ok(list());
			} else if (a.equals("newInvesterVip")) {
				ok(newInvesterVip());
			} else if (a.equals("user")) {
				ok(personal(p[1]));
			} else if (a.equals("rank")) {
				ok(p[1].equals("home") ? rankHome() : rankList(Integer.parseInt(p[2])));
			} else if (a.equals("match")) {
				ok(matchProfit(p[1].equals("profitWeek")));
			} else if (a.equals("stockDealers")) {
				ok(stockDealers(p[1], p[3]));
			} else if (a.equals("favorites") || a.equals("mine")) {
				if (needLogin()) {
					ok(a.equals("mine") ? mine() : favorites());
				}
			} else if (a.equals("newerSubscribe")) {
				if (needLoginBase()) {
					for (String id : p[1].split(",")) {
						JsonObject g = group(Integer.parseInt(id.trim()));
						if (g == null || num(g, "price") > 0) {
							req.resultCode(1, "只能免费订阅免费组合", null);
							return;
						}
					}
					for (String id : p[1].split(",")) {
						subscribe(Integer.parseInt(id.trim()));
					}
					req.resultCode(0, "", null);
				}
			} else {
				JsonObject g = group(Integer.parseInt(p[a.equals("favorite") ? 2 : 1]));
				if (g == null) {
					req.retCode(404, "组合不存在", null);
				} else {
					serveGroup(a, g);
				}
			}
		}

		/** The requests about one group. */
		void serveGroup(String a, JsonObject g) {
			int pid = g.get("pid").getAsInt();
			if (a.equals("simple")) {
				JsonObject d = new JsonObject();
				d.addProperty("pid", pid);
				d.addProperty("ptype", g.get("ptype").getAsInt());
				ok(d);
			} else if (a.equals("detail") || a.equals("matchDetail")) {
				ok(detail(g));
			} else if (a.equals("profitTrend")) {
				JsonObject d = new JsonObject();
				JsonArray dates = new JsonArray(), values = new JsonArray();
				for (JsonElement e : g.getAsJsonArray("trend")) {
					dates.add(e.getAsJsonArray().get(0));
					values.add(e.getAsJsonArray().get(1));
				}
				d.addProperty("mdate", dates.size() == 0 ? "" : dates.get(dates.size() - 1).getAsString());
				d.add("datesList", dates);
				d.add("valuesList", values);
				ok(d);
			} else if (a.equals("rate")) {
				if (needLogin()) {
					rate(g, Integer.parseInt(p[2]));
				}
			} else if (a.equals("subscribe") || a.equals("unsubscribe")) {
				if (needLoginBase()) {
					if (a.equals("unsubscribe")) {
						remove("group_subs", pid);
						req.resultCode(0, "", null);
					} else if (num(g, "price") > 0) {
						req.resultCode(1, "付费组合请先购买", null);
					} else if (g.get("flowStatus").getAsInt() == 4) {
						req.resultCode(1, "组合已结束", null);
					} else {
						subscribe(pid);
						req.resultCode(0, "", null);
					}
				}
			} else if (a.equals("favorite")) {
				if (needLoginBase()) {
					remove("group_favs", pid);
					if (p[1].equals("add")) {
						state.table("group_favs").add(State.row("{userId:'" + uid + "', pid:" + pid + "}"));
					}
					req.resultCode(0, "", null);
				}
			} else if (a.equals("push")) {
				if (needLogin()) {
					JsonObject s = find("group_subs", pid);
					if (s == null) {
						req.retCode(1, "未订阅该组合", null);
					} else {
						s.addProperty("isReceiveMessage", Integer.parseInt(p[2]));
						JsonObject d = new JsonObject();
						d.addProperty("pid", pid);
						d.addProperty("isReceiveMessage", Integer.parseInt(p[2]));
						ok(d);
					}
				}
			} else if (a.equals("position") || a.equals("matchPosition")) {
				if (needLogin()) {
					if (!canLook(g)) {
						req.retCode(2, "订阅后可查看持仓", null);
					} else {
						ok(positions(g));
					}
				}
			} else if (a.equals("trades") || a.equals("matchTrades")) {
				if (needLogin()) {
					ok(trades(g));
				}
			} else if (a.equals("talk")) {
				talk(g);
			} else {
				req.retCode(404, "no such request", null);
			}
		}

		// ---- home

		JsonObject home() {
			JsonObject d = new JsonObject();
			List<JsonObject> match = state.table("group_match");
			if (!match.isEmpty()) {
				d.addProperty("mastersMatchImgUrl", match.get(0).get("imgUrl").getAsString());
			}
			JsonArray sections = new JsonArray();
			for (JsonObject m : state.table("group_modules")) {
				int flow = m.get("flowStatus").getAsInt();
				JsonObject s = new JsonObject();
				s.add("moduleId", m.get("moduleId"));
				s.add("moduleTitile", m.get("moduleTitile"));
				s.addProperty("flowStatus", flow);
				JsonArray cards = new JsonArray();
				for (JsonObject g : sorted(groupsIn(flow, 1), "subscribers", true)) {
					if (cards.size() == 3) {
						break;
					}
					JsonObject c = new JsonObject();
					c.add("pid", g.get("pid"));
					c.add("pname", g.get("pname"));
					c.add("userid", g.get("userid"));
					c.add("username", g.get("username"));
					c.add("headImage", g.get("headImage"));
					c.addProperty("monthYield", fmt(adviserAvg(g.get("userid").getAsString())) + "%");
					c.addProperty("showYield", fmt(flow == 1 ? num(g, "yield") : num(g, "curProfit")) + "%");
					c.addProperty("showExplain", flow == 1 ? "目标收益" : flow == 3 ? "当前收益" : "最终收益");
					c.addProperty("showOther", term(g.get("termType").getAsInt()) + " " + priceText(g));
					cards.add(c);
				}
				s.add("moduleList", cards);
				sections.add(s);
			}
			d.add("dataList", sections);
			JsonArray free = new JsonArray();
			for (JsonObject g : state.table("groups")) {
				int flow = g.get("flowStatus").getAsInt();
				if (num(g, "price") == 0 && (flow == 1 || flow == 3)) {
					JsonObject f = new JsonObject();
					f.add("pid", g.get("pid"));
					f.add("pname", g.get("pname"));
					f.addProperty("yield", fmt(num(g, "yield")));
					f.addProperty("curProfit", fmt(num(g, "curProfit")));
					f.addProperty("flowStatus", flow);
					free.add(f);
				}
			}
			d.add("freeList", free);
			JsonArray notices = new JsonArray();
			for (JsonElement e : subDynamic(5)) {
				JsonObject n = new JsonObject();
				n.add("title", e.getAsJsonObject().get("tittle"));
				n.add("pid", e.getAsJsonObject().get("pid"));
				notices.add(n);
			}
			d.add("indexDataList", notices);
			return d;
		}

		/** The latest subscriptions, newest first: who subscribed to which group. */
		JsonArray subDynamic(int max) {
			List<JsonObject> subs = new ArrayList<JsonObject>(state.table("group_subs"));
			Collections.sort(subs, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Long.compare(b.get("porderId").getAsLong(), a.get("porderId").getAsLong());
				}
			});
			JsonArray out = new JsonArray();
			for (JsonObject s : subs) {
				JsonObject g = group(s.get("pid").getAsInt());
				if (g == null || out.size() == max) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.add("porderId", s.get("porderId"));
				o.add("pid", s.get("pid"));
				o.addProperty("tittle", userName(s.get("userId").getAsString()) + "订阅了" + g.get("pname").getAsString());
				out.add(o);
			}
			return out;
		}

		// ---- lists

		/** GROUP_LIST: the groups of a state, filtered by term and price, sorted, one page. */
		JsonObject list() {
			int flow = req.intParam("flowStatus", 1), termType = req.intParam("termType", 0);
			int priceType = req.intParam("priceType", 0), orderBy = req.intParam("orderBy", 1);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : groupsIn(flow, 0)) {
				double price = num(g, "price");
				boolean priceOk = priceType == 0 || priceType == 1 && price == 0 || priceType == 2 && price > 0 && price < 500
						|| priceType == 3 && price > 0 && price < 1000 || priceType == 4 && price > 0 && price < 2000
						|| priceType == 5 && price >= 2000;
				if ((termType == 0 || g.get("termType").getAsInt() == termType) && priceOk) {
					out.add(g);
				}
			}
			String[] keys = { "", "subscribers", "yield", "yearAvgProfit", "price", "price", "startDate", "curProfit",
					"endDate", "curProfit", "curProfit" };
			String key = orderBy > 0 && orderBy < keys.length ? keys[orderBy] : "pid";
			return page(items(sorted(out, key, orderBy != 5 && orderBy != 6)), req.intParam("currentPageNo", 1));
		}

		JsonObject newInvesterVip() {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : state.table("groups")) {
				if (num(g, "price") == 0 && g.get("flowStatus").getAsInt() != 4) {
					out.add(g);
				}
			}
			JsonObject d = page(items(out), 1);
			d.addProperty("pages", 1);
			return d;
		}

		JsonObject favorites() {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : mineOf("group_favs")) {
				JsonObject g = group(f.get("pid").getAsInt());
				if (g != null) {
					out.add(g);
				}
			}
			return page(items(out), req.intParam("currentPageNo", 1));
		}

		/** MY_GROUPS: the user's subscribed groups of one state, with the reminder flag. */
		JsonObject mine() {
			int flow = req.intParam("flowStatus", 1);
			JsonArray list = new JsonArray();
			for (JsonObject s : mineOf("group_subs")) {
				JsonObject g = group(s.get("pid").getAsInt());
				if (g != null && g.get("flowStatus").getAsInt() == flow) {
					JsonObject it = item(g);
					it.add("isReceiveMessage", s.get("isReceiveMessage"));
					list.add(it);
				}
			}
			JsonObject d = page(list, req.intParam("currentPageNo", 1));
			d.add("plist", d.remove("moduleList"));
			return d;
		}

		JsonObject personal(String adviser) {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : state.table("groups")) {
				if (g.get("userid").getAsString().equals(adviser)) {
					out.add(g);
				}
			}
			JsonObject d = page(items(sorted(out, "startDate", false)), req.intParam("currentPageNo", 1));
			JsonObject st = adviserStats(adviser);
			d.add("yearAvgProfit", st.get("yearAvgProfit"));
			d.add("winRate", st.get("winRate"));
			d.add("stockSucRate", st.get("stockSucRate"));
			return d;
		}

		// ---- rankings and the match

		static final String[][] RANKS = { { "1", "收益之王", "yearAvgProfit" }, { "3", "组合成功率", "winRate" },
				{ "4", "选股成功率", "stockSucRate" } };

		JsonArray rankHome() {
			JsonArray out = new JsonArray();
			for (String[] r : RANKS) {
				JsonObject m = new JsonObject();
				m.addProperty("moduleId", Integer.parseInt(r[0]));
				m.addProperty("moduleTitile", r[1]);
				JsonArray users = ranked(r[2]);
				while (users.size() > 2) {
					users.remove(users.size() - 1);
				}
				m.add("moduleList", users);
				out.add(m);
			}
			return out;
		}

		JsonObject rankList(int moduleId) {
			for (String[] r : RANKS) {
				if (Integer.parseInt(r[0]) == moduleId) {
					JsonObject d = page(ranked(r[2]), req.intParam("currentPageNo", 1));
					d.addProperty("moduleId", moduleId);
					d.addProperty("moduleTitile", r[1]);
					return d;
				}
			}
			return page(new JsonArray(), 1);
		}

		/** The advisers, best first by the stat, each with the stats and the latest group. */
		JsonArray ranked(final String stat) {
			List<JsonObject> users = new ArrayList<JsonObject>();
			for (JsonObject g : sorted(state.table("groups"), "startDate", true)) {
				boolean seen = false;
				for (JsonObject u : users) {
					seen |= u.get("userid").equals(g.get("userid"));
				}
				if (!seen && g.get("ptype").getAsInt() == 1) {
					JsonObject u = item(g);
					for (java.util.Map.Entry<String, JsonElement> e : adviserStats(g.get("userid").getAsString()).entrySet()) {
						u.add(e.getKey(), e.getValue());
					}
					users.add(u);
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject u : sorted(users, stat, true)) {
				out.add(u);
			}
			return out;
		}

		JsonObject matchProfit(boolean week) {
			List<JsonObject> groups = sorted(groupsOfType(2), week ? "weekYield" : "curProfit", true);
			JsonArray list = items(groups);
			JsonObject d = page(list, req.intParam("currentPageNo", 1));
			d.add("list", d.remove("moduleList"));
			return d;
		}

		// ---- one group

		JsonObject detail(JsonObject g) {
			int pid = g.get("pid").getAsInt();
			boolean book = find("group_subs", pid) != null;
			int flow = g.get("flowStatus").getAsInt();
			JsonObject d = new JsonObject();
			d.addProperty("book", book);
			d.addProperty("canBook", !book && flow != 4 ? 1 : 0);
			d.addProperty("canStore", find("group_favs", pid) == null ? 1 : 0);
			d.addProperty("free", num(g, "price") == 0);
			d.addProperty("canLook", canLook(g));
			d.addProperty("commentTotalCount", talkOf(pid, null).size());
			JsonObject pd = item(g);
			for (String f : new String[] { "pdesc", "maxProfit", "minProfit", "lossLine", "plabel", "weekYield" }) {
				pd.add(f, g.get(f));
			}
			pd.addProperty("tradeNum", g.getAsJsonArray("trades").size());
			pd.addProperty("matchid", g.get("ptype").getAsInt() == 2 ? 1 : 0);
			d.add("pdetails", pd);
			List<JsonObject> others = new ArrayList<JsonObject>();
			for (JsonObject o : groupsIn(1, 0)) {
				if (o.get("userid").equals(g.get("userid")) && o.get("pid").getAsInt() != pid) {
					others.add(o);
				}
			}
			d.add("plist", items(others));
			d.add("positionList", canLook(g) ? positions(g) : new JsonArray());
			d.add("tradeList", canLook(g) ? trades(g).get("tlist") : new JsonArray());
			JsonArray rates = new JsonArray();
			for (int i = 0; i < RATE_NAMES.length; i++) {
				JsonObject r = new JsonObject();
				r.addProperty("rateId", i + 1);
				r.addProperty("rateName", RATE_NAMES[i]);
				r.addProperty("rateCount", rateCount(g, i + 1));
				r.addProperty("rateHit", uid != null && findRate(pid, i + 1) != null);
				rates.add(r);
			}
			d.add("rateList", rates);
			return d;
		}

		/** Positions are seen by subscribers and the group's adviser, and in free groups. */
		boolean canLook(JsonObject g) {
			return num(g, "price") == 0 || uid != null && (find("group_subs", g.get("pid").getAsInt()) != null
					|| uid.equals(g.get("userid").getAsString()));
		}

		void rate(JsonObject g, int rateId) {
			int pid = g.get("pid").getAsInt();
			if (find("group_subs", pid) == null) {
				req.retCode(3, "订阅后才能评价", null);
			} else if (rateId < 1 || rateId > RATE_NAMES.length) {
				req.retCode(4, "没有这个评价", null);
			} else if (findRate(pid, rateId) != null) {
				req.retCode(5, "已经评价过了", null);
			} else {
				state.table("group_rates").add(State.row("{userId:'" + uid + "', pid:" + pid + ", rateId:" + rateId + "}"));
				JsonObject d = new JsonObject();
				d.addProperty("rateId", rateId);
				d.addProperty("rateCount", rateCount(g, rateId));
				ok(d);
			}
		}

		int rateCount(JsonObject g, int rateId) {
			int n = g.getAsJsonArray("rateCounts").get(rateId - 1).getAsInt();
			for (JsonObject r : state.table("group_rates")) {
				if (r.get("pid").getAsInt() == g.get("pid").getAsInt() && r.get("rateId").getAsInt() == rateId) {
					n++;
				}
			}
			return n;
		}

		JsonObject findRate(int pid, int rateId) {
			for (JsonObject r : mineOf("group_rates")) {
				if (r.get("pid").getAsInt() == pid && r.get("rateId").getAsInt() == rateId) {
					return r;
				}
			}
			return null;
		}

		JsonArray positions(JsonObject g) {
			JsonArray out = new JsonArray();
			int id = 0;
			for (JsonElement e : g.getAsJsonArray("positions")) {
				JsonObject s = e.getAsJsonObject().deepCopy();
				double price = price(s.get("marketType").getAsString(), s.get("stockCode").getAsString());
				s.addProperty("id", ++id);
				s.addProperty("currentPrice", price);
				double value = price * s.get("currentAmount").getAsInt();
				double cost = num(s, "costPrice") * s.get("currentAmount").getAsInt();
				s.addProperty("marketValue", fmt(value));
				s.addProperty("floatingProfitLoss", fmt(value - cost));
				s.addProperty("profitLossRatio", fmt(cost == 0 ? 0 : (value - cost) * 100 / cost) + "%");
				out.add(s);
			}
			return out;
		}

		/** The trades, newest first; who may not look sees the stock's name only. */
		JsonObject trades(JsonObject g) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : g.getAsJsonArray("trades")) {
				list.add(e.getAsJsonObject());
			}
			JsonArray out = new JsonArray();
			for (JsonObject t : sorted(list, "concludeTime", true)) {
				JsonObject c = t.deepCopy();
				if (!canLook(g)) {
					c.addProperty("canShow", false);
					c.remove("commissionPrice");
					c.remove("stockCode");
				}
				out.add(c);
			}
			JsonObject d = page(out, req.intParam("currentPageNo", 1));
			d.add("tlist", d.remove("moduleList"));
			return d;
		}

		/** The trades of one stock in all groups, newest first, with the profit since. */
		JsonArray stockDealers(String code, String market) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject g : state.table("groups")) {
				for (JsonElement e : g.getAsJsonArray("trades")) {
					JsonObject t = e.getAsJsonObject();
					if (t.get("stockCode").getAsString().equals(code) && t.get("marketType").getAsString().equals(market)) {
						double now = price(market, code), at = num(t, "commissionPrice");
						JsonObject d = new JsonObject();
						d.add("pid", g.get("pid"));
						d.add("username", g.get("username"));
						d.add("headImage", g.get("headImage"));
						d.add("stockName", t.get("stockName"));
						// the app's codes: 1 and 40 are shown as buys
						d.addProperty("commissionType", t.get("commissionType").getAsInt() == 0 ? 1 : 2);
						d.addProperty("concludePrice", at);
						d.addProperty("concludeTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
								.format(new Date(t.get("concludeTime").getAsLong())));
						d.addProperty("curProfit", (now - at) * 100 / at);
						d.add("at", t.get("concludeTime"));
						list.add(d);
					}
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject d : sorted(list, "at", true)) {
				d.remove("at");
				out.add(d);
			}
			return out;
		}

		// ---- discussion

		void talk(JsonObject g) {
			int pid = g.get("pid").getAsInt();
			if (p.length == 2) {
				int type = req.intParam("type", 0);
				if (type == 2 && needLogin() == false) {
					return;
				}
				List<JsonObject> posts = new ArrayList<JsonObject>();
				for (JsonObject t : talkOf(pid, null)) {
					String sender = t.get("senderId").getAsString();
					if ((type == 1 && !sender.equals(g.get("userid").getAsString()) || type == 2 && !sender.equals(uid))
							|| !visible(g, t)) {
						continue;
					}
					posts.add(post(t, g));
				}
				Collections.reverse(posts);
				JsonArray arr = new JsonArray();
				for (JsonObject o : posts) {
					arr.add(o);
				}
				JsonObject pg = page(arr, req.intParam("currentPage", 1));
				JsonObject d = new JsonObject();
				d.add("data", pg.get("moduleList"));
				d.add("currentPage", pg.get("currentPageNo"));
				d.add("totalPage", pg.get("pages"));
				ok(d);
			} else if (p[2].equals("replies")) {
				JsonArray arr = new JsonArray();
				for (JsonObject r : talkOf(pid, p[3])) {
					arr.add(reply(r));
				}
				JsonObject d = new JsonObject();
				d.add("data", arr);
				d.addProperty("currentPage", req.intParam("currentPage", 1));
				ok(d);
			} else if (p[2].equals("add")) {
				if (!needLogin()) {
					return;
				}
				String content = req.param("content");
				if (content == null || content.trim().isEmpty()) {
					req.retCode(6, "内容不能为空", null);
					return;
				}
				String root = req.param("replyRootId");
				boolean isReply = root != null && !root.isEmpty();
				if (isReply && find("group_talk", "id", root) == null) {
					req.retCode(7, "评论已不存在", null);
					return;
				}
				List<JsonObject> all = state.table("group_talk");
				JsonObject t = new JsonObject();
				t.addProperty("id", "t" + (all.size() + 1) + "-" + pid);
				t.addProperty("pid", pid);
				t.addProperty("senderId", uid);
				t.addProperty("senderName", userName(uid));
				t.addProperty("senderHeadImage", "");
				t.addProperty("userType", uid.equals(g.get("userid").getAsString()) ? 1 : 0);
				t.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
				t.addProperty("content", content);
				t.addProperty("subscribed", find("group_subs", pid) != null);
				if (isReply) {
					String to = req.param("replyToId");
					t.addProperty("replyRootId", root);
					t.addProperty("replyToId", to);
					t.addProperty("receiverName", req.param("receiverName"));
					t.addProperty("commentType", root.equals(to) ? 1 : 2);
				}
				all.add(t);
				JsonObject d = new JsonObject();
				d.addProperty("appItemId", t.get("id").getAsString());
				d.add("data", isReply ? reply(t) : post(t, g));
				ok(d);
			} else if (p[2].equals("delete")) {
				if (!needLogin()) {
					return;
				}
				JsonObject t = find("group_talk", "id", p[3]);
				if (t == null || !uid.equals(t.get("senderId").getAsString())) {
					req.retCode(8, "只能删除自己的发言", null);
					return;
				}
				t.addProperty("deleted", true);
				t.addProperty("content", "该内容已被删除");
				JsonObject d = new JsonObject();
				d.add("id", t.get("id"));
				d.addProperty("replyRootId", t.has("replyRootId") ? t.get("replyRootId").getAsString() : t.get("id").getAsString());
				d.add("message", t.get("content"));
				ok(d);
			}
		}

		/** A subscriber's post is seen by subscribers and the adviser, another user's by the adviser. */
		boolean visible(JsonObject g, JsonObject t) {
			String sender = t.get("senderId").getAsString(), adviser = g.get("userid").getAsString();
			if (sender.equals(adviser) || sender.equals(uid) || adviser.equals(uid)) {
				return true;
			}
			return t.get("subscribed").getAsBoolean() && uid != null && find("group_subs", g.get("pid").getAsInt()) != null;
		}

		/** Posts (root null) or the replies to one post, in the order written. */
		List<JsonObject> talkOf(int pid, String root) {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject t : state.table("group_talk")) {
				String r = t.has("replyRootId") ? t.get("replyRootId").getAsString() : null;
				if (t.get("pid").getAsInt() == pid && (root == null ? r == null : root.equals(r))) {
					out.add(t);
				}
			}
			return out;
		}

		JsonObject post(JsonObject t, JsonObject g) {
			JsonObject o = common(t);
			o.add("userType", t.get("userType"));
			o.add("ctime", t.get("ctime"));
			o.addProperty("showReplyButton", !t.has("deleted"));
			List<JsonObject> replies = talkOf(t.get("pid").getAsInt(), t.get("id").getAsString());
			o.addProperty("replyCount", replies.size());
			JsonArray first = new JsonArray();
			for (int i = 0; i < replies.size() && i < 3; i++) {
				first.add(reply(replies.get(i)));
			}
			o.add("reply", first);
			return o;
		}

		JsonObject reply(JsonObject t) {
			JsonObject o = common(t);
			o.add("replyRootId", t.get("replyRootId"));
			o.add("replyToId", t.get("replyToId"));
			o.add("receiverName", t.get("receiverName"));
			o.add("commentType", t.get("commentType"));
			o.addProperty("showReplyButton", !t.has("deleted") && !t.get("senderId").getAsString().equals(uid));
			return o;
		}

		JsonObject common(JsonObject t) {
			JsonObject o = new JsonObject();
			for (String f : new String[] { "id", "senderId", "senderName", "senderHeadImage", "content" }) {
				o.add(f, t.get(f));
			}
			o.addProperty("canDelete", !t.has("deleted") && t.get("senderId").getAsString().equals(uid));
			return o;
		}

		// ---- helpers

		void ok(Object data) {
			req.retCode(0, "", data);
		}

		/** False, after answering "log in first", when no user signed the request. */
		boolean needLogin() {
			if (uid == null) {
				req.retCode(-1, "请先登录", null);
				return false;
			}
			return true;
		}

		/** needLogin for the answers that the app reads as BaseResult (resultCode). */
		boolean needLoginBase() {
			if (uid == null) {
				req.resultCode(-1, "请先登录", null);
				return false;
			}
			return true;
		}

		void subscribe(int pid) {
			if (find("group_subs", pid) == null) {
				long order = System.currentTimeMillis() * 10 + state.table("group_subs").size() % 10;
				state.table("group_subs").add(State.row("{userId:'" + uid + "', pid:" + pid + ", porderId:" + order
						+ ", isReceiveMessage:1}"));
			}
		}

		JsonObject group(int pid) {
			return state.find("groups", "pid", String.valueOf(pid));
		}

		/** The user's row of the table for the group, or null. */
		JsonObject find(String table, int pid) {
			for (JsonObject r : mineOf(table)) {
				if (r.get("pid").getAsInt() == pid) {
					return r;
				}
			}
			return null;
		}

		JsonObject find(String table, String field, String value) {
			return state.find(table, field, value);
		}

		List<JsonObject> mineOf(String table) {
			List<JsonObject> out = new ArrayList<JsonObject>();
			if (uid != null) {
				synchronized (state.table(table)) {
					for (JsonObject r : state.table(table)) {
						if (uid.equals(r.get("userId").getAsString())) {
							out.add(r);
						}
					}
				}
			}
			return out;
		}

		void remove(String table, int pid) {
			state.table(table).remove(find(table, pid));
		}

		String userName(String id) {
			JsonObject u = state.user(id, null);
			return u != null && u.has("userName") ? u.get("userName").getAsString() : "用户" + id;
		}

		List<JsonObject> groupsIn(int flow, int ptype) {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : state.table("groups")) {
				if (g.get("flowStatus").getAsInt() == flow && (ptype == 0 || g.get("ptype").getAsInt() == ptype)) {
					out.add(g);
				}
			}
			return out;
		}

		List<JsonObject> groupsOfType(int ptype) {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : state.table("groups")) {
				if (g.get("ptype").getAsInt() == ptype) {
					out.add(g);
				}
			}
			return out;
		}

		/** A copy sorted by the field (numbers or text), then by pid. */
		List<JsonObject> sorted(List<JsonObject> list, final String key, final boolean desc) {
			List<JsonObject> out = new ArrayList<JsonObject>(list);
			Collections.sort(out, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					int c = value(a).compareTo(value(b));
					if (c == 0) {
						return Integer.compare(a.get("pid").getAsInt(), b.get("pid").getAsInt());
					}
					return desc ? -c : c;
				}

				Comparable<Object> value(JsonObject o) {
					@SuppressWarnings("unchecked")
					Comparable<Object> v = (Comparable<Object>) (!o.has(key) ? ""
							: o.get(key).getAsJsonPrimitive().isNumber() ? (Object) o.get(key).getAsDouble() : o.get(key).getAsString());
					return v;
				}
			});
			return out;
		}

		/** One page: {moduleList, currentPageNo, pages, totalCount}. */
		JsonObject page(JsonArray all, int pageNo) {
			JsonArray part = new JsonArray();
			for (int i = (pageNo - 1) * PAGE_SIZE; i < all.size() && i < pageNo * PAGE_SIZE; i++) {
				part.add(all.get(i));
			}
			JsonObject d = new JsonObject();
			d.add("moduleList", part);
			d.addProperty("currentPageNo", pageNo);
			d.addProperty("pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
			d.addProperty("totalCount", all.size());
			return d;
		}

		JsonArray items(List<JsonObject> groups) {
			JsonArray out = new JsonArray();
			for (JsonObject g : groups) {
				out.add(item(g));
			}
			return out;
		}

		/** A group as a list row (the app's MatchRankUser), with its adviser's finished groups. */
		JsonObject item(JsonObject g) {
			JsonObject o = new JsonObject();
			for (String f : new String[] { "pid", "ptype", "pname", "userid", "username", "company", "headImage",
					"flowStatus", "runStatus", "termType", "yield", "startDate", "endDate", "showDate", "curProfit",
					"weekYield", "plabel" }) {
				o.add(f, g.get(f));
			}
			// the app reads prices in fen
			o.addProperty("price", Math.round(num(g, "price") * 100));
			o.addProperty("yearAvgProfit", adviserAvg(g.get("userid").getAsString()));
			o.addProperty("canBook", g.get("flowStatus").getAsInt() != 4 && find("group_subs", g.get("pid").getAsInt()) == null);
			o.addProperty("showDateString", (g.get("flowStatus").getAsInt() == 1 ? g.get("showDate").getAsInt() + "天后运行"
					: "已运行" + g.get("showDate").getAsInt() + "天"));
			if (g.get("ptype").getAsInt() == 2) {
				List<JsonObject> match = groupsOfType(2);
				o.addProperty("rank", sorted(match, "curProfit", true).indexOf(g) + 1);
				o.addProperty("weekRank", sorted(match, "weekYield", true).indexOf(g) + 1);
				o.addProperty("matchid", 1);
			}
			JsonArray his = new JsonArray();
			for (JsonObject h : groupsIn(4, 1)) {
				if (h.get("userid").equals(g.get("userid")) && h != g) {
					JsonObject x = new JsonObject();
					for (String f : new String[] { "pid", "pname", "curProfit", "showDate", "flowStatus" }) {
						x.add(f, h.get(f));
					}
					his.add(x);
				}
			}
			o.add("plist", his);
			return o;
		}

		/** An adviser's yearly average: the mean profit of the started groups. */
		double adviserAvg(String adviser) {
			return adviserStats(adviser).get("yearAvgProfit").getAsDouble();
		}

		JsonObject adviserStats(String adviser) {
			double sum = 0;
			int started = 0, finished = 0, success = 0, up = 0, down = 0;
			for (JsonObject g : state.table("groups")) {
				if (!g.get("userid").getAsString().equals(adviser) || g.get("ptype").getAsInt() != 1) {
					continue;
				}
				int flow = g.get("flowStatus").getAsInt();
				if (flow != 1) {
					started++;
					sum += num(g, "curProfit");
				}
				if (flow == 4) {
					finished++;
					int run = g.get("runStatus").getAsInt();
					success += run == 2 || run == 3 ? 1 : 0;
				}
				for (JsonElement e : positions(g)) {
					if (num(e.getAsJsonObject(), "currentPrice") > num(e.getAsJsonObject(), "costPrice")) {
						up++;
					} else {
						down++;
					}
				}
			}
			JsonObject s = new JsonObject();
			s.addProperty("yearAvgProfit", round(started == 0 ? 0 : sum / started));
			s.addProperty("sucNum", success);
			s.addProperty("pfNum", finished);
			s.addProperty("winRate", round(finished == 0 ? 0 : success * 100.0 / finished));
			s.addProperty("profitNum", up);
			s.addProperty("lossNum", down);
			s.addProperty("stockSucRate", round(up + down == 0 ? 0 : up * 100.0 / (up + down)));
			return s;
		}

		/** The latest close of the stock in the quote book (0 when the book lacks it). */
		double price(String market, String code) {
			for (JsonObject q : state.table("quotes")) {
				if (q.get("market").getAsString().equals(market) && q.get("code").getAsString().equals(code)) {
					return new QuoteBook.Sec(q).close();
				}
			}
			return 0;
		}

		static double num(JsonObject o, String f) {
			return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsDouble() : 0;
		}

		static double round(double v) {
			return Math.round(v * 100) / 100.0;
		}

		static String fmt(double v) {
			return String.format(Locale.US, "%.2f", v);
		}

		static String term(int termType) {
			return termType == 1 ? "7天" : termType == 2 ? "30天" : termType == 3 ? "60天" : termType == 4 ? "90天" : "180天";
		}

		static String priceText(JsonObject g) {
			return num(g, "price") == 0 ? "免费" : String.format(Locale.US, "%.0f元", num(g, "price"));
		}
	}
}
