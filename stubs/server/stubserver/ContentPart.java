/*
 * Serves the adviser and content endpoints of the stub server from the shared tables held in
 * State. register binds each path on HOST, and a few on MAPI as well, to a handler. Each handler
 * reads request parameters, reads or changes the tables in place, and answers through req.retCode,
 * req.json or req.status. Writes made by follow, talk, notify, ask and the comment calls are
 * therefore seen by later reads of the same State. The helpers at the head of each section
 * (adviser, str, sorted, page, follows) are shared by the handlers, and the handlers that need a
 * signed-in user answer retCode -1 when req.user() gives none.
 */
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
 * The advisers and content service: the discover page, the adviser lists and follows, an
 * adviser's home page, the live rooms' info and history, the neican reports (whose entries only
 * buyers get: table "neican_buys", which no payment here fills), and asks. Tables: "advisers",
 * "follows" {userId, adviserId}, "neicans", "discover", "asks", "live_items" (posts and talk of the
 * rooms, a room's id being its adviser's), "live_reminders", "comments" {id, appId, bizType,
 * appItemId, senderId, senderName, content, replyRootId, replyToId, ctime, karma} (the comment
 * service: /comment/{app}/{biz}/{item}/list|add|replies/{id}|delete/{src}/{sub}, and
 * /comment/praise/{item}/{id}/{karma}), "messages" {userId, mtype, dataid, ...the item's fields}
 * (a user's notices of one type, newest first).
 */
public final class ContentPart implements StubServer.Part {

	static final String HOST = "app.advisor.example";
	static final String MAPI = "mapi.advisor.example";
	/**
	 * One day in milliseconds; neicanDiscount measures a plan as month * 30 of these, so a 3-month
	 * plan spans 90 days, or 7,776,000,000 ms.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@Override
	public void register(StubServer server) {
		server.route(HOST, "/wireless/discover/firstpage.jspa", ContentPart::firstPage);
		// Pages by a 0-based offset and a count, unlike the rank and newlist routes, which take a
		// 1-based page number pn and a page size ps.
		server.route(HOST, "/wireless/live/hotest.jspa", req -> {
			List<JsonObject> advisers = sorted(req.state, "talkNum", true);
			int offset = req.intParam("offset", 0);
			req.retCode(0, "", adviserRows(req, page(advisers, offset, req.intParam("count", 10))));
		});
		server.route(HOST, "/wireless/adviser/rank/", req -> {
			// The first path segment after the prefix picks the order: "1" ranks by the adviser's
			// own opinionNum, and any other value by answerNum. Neither of these reads the live
			// object.
			String rank = req.pathAfter("/wireless/adviser/rank/")[0];
			List<JsonObject> advisers = sorted(req.state, "1".equals(rank) ? "opinionNum" : "answerNum", false);
			int ps = req.intParam("ps", 10);
			JsonObject data = new JsonObject();
			// Converts the 1-based page into an offset: pn=2 with ps=10 gives offset 10, which is
			// rows 11 to 20. pn=0 gives offset -10, and page then returns an empty list.
			data.add("list", adviserRows(req, page(advisers, (req.intParam("pn", 1) - 1) * ps, ps)));
			req.retCode(0, "", data);
		});
		server.route(HOST, "/wireless/adviser/newlist.jspa", req -> {
			// Orders by joinTime, highest first, so the advisers who joined most recently come
			// first.
			List<JsonObject> advisers = sorted(req.state, "joinTime", false);
			int ps = req.intParam("ps", 10);
			JsonObject data = new JsonObject();
			data.add("list", adviserRows(req, page(advisers, (req.intParam("pn", 1) - 1) * ps, ps)));
			req.retCode(0, "", data);
		});
		server.route(HOST, "/wireless/user/attention.jspa", ContentPart::attention);
		server.route(HOST, "/wireless/adviser/home.jspa", ContentPart::adviserHome);
		server.route(HOST, "/wireless/live/roominfo.jspa", req -> {
			// A room id is the adviser's userId, so the room is looked up in the advisers table.
			JsonObject adviser = adviser(req.state, req.param("roomid"));
			if (adviser == null) {
				req.retCode(1, "直播室不存在", null);
				return;
			}
			JsonObject live = adviser.getAsJsonObject("live");
			JsonObject o = new JsonObject();
			// Unlike most routes, this answer is a flat object carrying retCode and msg itself and
			// is sent with req.json, not wrapped as data by retCode.
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("room_id", str(adviser, "userId"));
			o.addProperty("room_name", str(live, "roomName"));
			o.addProperty("userid", str(adviser, "userId"));
			o.addProperty("username", str(adviser, "userName"));
			o.addProperty("headImage", str(adviser, "headImage"));
			o.addProperty("zhibo_title", str(live, "title"));
			// zhibo_isopen and uv_number are sent as strings, and channelStatus as a number;
			// uv_show repeats the uv count.
			o.addProperty("zhibo_isopen", String.valueOf(live.get("open").getAsInt()));
			o.addProperty("uv_number", String.valueOf(live.get("uv").getAsInt()));
			o.addProperty("channelStatus", live.get("channelStatus").getAsInt());
			o.addProperty("uv_show", String.valueOf(live.get("uv").getAsInt()));
			req.json(o);
		});
		server.route(HOST, "/wireless/live/history.jspa", req -> {
			JsonObject adviser = adviser(req.state, req.param("roomid"));
			JsonArray days = new JsonArray();
			if (adviser != null) {
				for (JsonElement e : adviser.getAsJsonObject("live").getAsJsonArray("history")) {
					JsonObject day = new JsonObject();
					day.addProperty("room_id", str(adviser, "userId"));
					day.addProperty("history_title", str(e.getAsJsonObject(), "title"));
					day.addProperty("time", str(e.getAsJsonObject(), "time"));
					// The cap is checked for each entry, so the first ps entries of the stored
					// history array are kept (30 by default). The loop still walks the remaining
					// entries but adds none of them.
					if (days.size() < req.intParam("ps", 30)) {
						days.add(day);
					}
				}
			}
			// An unknown room gives an empty list with retCode 0 here, whereas roominfo answers
			// retCode 1.
			req.retCode(0, "", days);
		});
		server.route(HOST, "/wireless/live/hotchip.jspa", req -> {
			JsonArray open = new JsonArray();
			JsonArray popular = new JsonArray();
			// Every room goes into the popular chip, and only open ones into the first chip. Both
			// orders follow uv, highest first. The same room object is added to both arrays.
			for (JsonObject a : sorted(req.state, "uv", true)) {
				JsonObject room = hotRoom(a);
				if (a.getAsJsonObject("live").get("open").getAsInt() == 1) {
					open.add(room);
				}
				popular.add(room);
			}
			JsonArray chips = new JsonArray();
			chips.add(chip(1, "正在直播", open));
			chips.add(chip(2, "人气直播", popular));
			req.retCode(0, "", chips);
		});
		server.route(HOST, "/wireless/live/list.jspa", req -> {
			// The type "query7DaySaleRank" ranks by the live talkNum; any other type, or none,
			// ranks by uv. The same choice decides which field is reported as value.
			boolean byUv = !"query7DaySaleRank".equals(req.param("type"));
			List<JsonObject> advisers = sorted(req.state, byUv ? "uv" : "talkNum", true);
			int start = req.intParam("start", 0);
			// The page size is fixed at 20; the request gives only the start.
			int count = 20;
			JsonArray rank = new JsonArray();
			for (JsonObject a : page(advisers, start, count)) {
				JsonObject live = a.getAsJsonObject("live");
				JsonObject item = new JsonObject();
				// roomId is the userId parsed as an int, so an adviser whose userId is not numeric
				// makes this throw NumberFormatException.
				item.addProperty("roomId", Integer.parseInt(str(a, "userId")));
				item.addProperty("userId", str(a, "userId"));
				item.addProperty("userName", str(a, "userName"));
				item.addProperty("headImage", str(a, "headImage"));
				item.addProperty("channelStatus", live.get("channelStatus").getAsInt());
				item.addProperty("introduce", str(a, "intro"));
				item.addProperty("value", live.get(byUv ? "uv" : "talkNum").getAsLong());
				rank.add(item);
			}
			JsonObject data = new JsonObject();
			// Tells the caller where the next page starts. With 45 advisers, start 20 gives
			// nextStart 40; start 40 gives 60, which is not below 45, so -1 marks the end.
			data.addProperty("nextStart", start + count < advisers.size() ? start + count : -1);
			data.add("rankList", rank);
			req.retCode(0, "", data);
		});
		server.route(HOST, "/wireless/live/rank.jspa", req -> {
			List<JsonObject> advisers = sorted(req.state, "talkNum", true);
			int ps = req.intParam("ps", 20);
			JsonArray rooms = new JsonArray();
			for (JsonObject a : page(advisers, (req.intParam("pn", 1) - 1) * ps, ps)) {
				JsonObject live = a.getAsJsonObject("live");
				JsonObject room = hotRoom(a);
				// Adds the rank fields to the hotRoom shape. zhibo_isopen is a number here, not
				// the string that roominfo sends.
				room.addProperty("zhibo_isopen", live.get("open").getAsInt());
				room.addProperty("zhibo_title", str(live, "title"));
				room.addProperty("last_open", str(live, "day"));
				room.addProperty("talk_num", String.valueOf(live.get("talkNum").getAsInt()));
				room.addProperty("opinion_num", String.valueOf(live.get("opinionNum").getAsInt()));
				rooms.add(room);
			}
			req.retCode(0, "", rooms);
		});
		// Opinions and talks come from the same live_items table, told apart by their kind field.
		server.route(HOST, "/wireless/live/opinions.jspa", req -> liveItems(req, "opinion"));
		server.route(HOST, "/wireless/live/talks.jspa", req -> liveItems(req, "talk"));
		server.route(HOST, "/wireless/live/talk/add.jspa", ContentPart::talk);
		server.route(HOST, "/wireless/live/historycontent.jspa", req -> {
			JsonObject adviser = adviser(req.state, req.param("roomid"));
			String day = req.param("day");
			if (adviser == null) {
				req.retCode(1, "直播室不存在", null);
				return;
			}
			for (JsonElement e : adviser.getAsJsonObject("live").getAsJsonArray("history")) {
				// The day parameter must equal a history entry's time string exactly.
				if (str(e.getAsJsonObject(), "time").equals(day)) {
					// The set counts distinct users who talked in this room on that day: talks by
					// users 7, 7 and 9 give ask_user_number 2.
					java.util.Set<String> people = new java.util.HashSet<String>();
					for (JsonObject item : req.state.table("live_items")) {
						if (str(item, "roomId").equals(str(adviser, "userId")) && day.equals(str(item, "day")) && "talk".equals(str(item, "kind"))) {
							people.add(str(item, "userId"));
						}
					}
					JsonObject data = new JsonObject();
					data.addProperty("history_title", str(e.getAsJsonObject(), "title"));
					data.addProperty("ask_user_number", people.size());
					req.retCode(0, "", data);
					return;
				}
			}
			// The room exists but has no history entry for that day.
			req.retCode(1, "当日没有直播", null);
		});
		// notifyinfo only reads the reminder, while notify also stores the notify parameter.
		server.route(HOST, "/wireless/live/notifyinfo.jspa", req -> notify(req, false));
		server.route(HOST, "/wireless/live/notify.jspa", req -> notify(req, true));
		// The two neican list routes answer identically on both hosts.
		for (String host : new String[] {HOST, MAPI}) {
			server.route(host, "/wireless/neican/list.jspa", ContentPart::neicanList);
			server.route(host, "/wireless/neican/mylist.jspa", ContentPart::myNeican);
		}
		server.route(HOST, "/wireless/neican/detail.jspa", ContentPart::neicanDetail);
		// The discount plans are served on MAPI only.
		server.route(MAPI, "/wireless/neican/discount.jspa", ContentPart::neicanDiscount);
		// Every comment call is routed here; comment() splits the rest of the path itself.
		server.route(HOST, "/comment/", ContentPart::comment);
		server.route(HOST, "/wireless/message/list.jspa", ContentPart::messages);
		server.route(HOST, "/wireless/ask/add.jspa", req -> {
			JsonObject user = req.user();
			String content = req.param("content");
			if (user == null) {
				req.retCode(-1, "请先登录", null);
			} else if (content == null || content.trim().isEmpty()) {
				req.retCode(1, "请输入问题", null);
			} else {
				List<JsonObject> asks = req.state.table("asks");
				JsonObject ask = new JsonObject();
				// The id is the table size plus one, so with 3 asks stored the new ask gets id 4.
				ask.addProperty("id", asks.size() + 1);
				ask.addProperty("userId", str(user, "userId"));
				ask.addProperty("content", content.trim());
				// params().get is used so that an absent adviserid or stockcode is stored as JSON
				// null, which str() later reads as "".
				ask.addProperty("adviserId", req.params().get("adviserid"));
				ask.addProperty("stockCode", req.params().get("stockcode"));
				// firstPage lists only asks that have at least one answer, so a new ask does not
				// show there until it has one.
				ask.add("answers", new JsonArray());
				asks.add(ask);
				req.retCode(0, "", null);
			}
		});
	}

	// ---- advisers

	static JsonObject adviser(State state, String userId) {
		// Callers treat a null result as "no such adviser" or "no such room".
		return state.find("advisers", "userId", userId);
	}

	static String str(JsonObject o, String field) {
		// A missing field or a JSON null reads as "", so callers can call equals on the result
		// without a null check; a value {"a":null} gives "" for field a.
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	/** The advisers by a field of theirs (or of their live room), highest first. */
	static List<JsonObject> sorted(State state, final String field, final boolean ofLive) {
		// Sorts a copy, so the stored advisers table keeps its own order.
		List<JsonObject> advisers = new ArrayList<JsonObject>(state.table("advisers"));
		Collections.sort(advisers, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				JsonObject x = ofLive ? a.getAsJsonObject("live") : a;
				JsonObject y = ofLive ? b.getAsJsonObject("live") : b;
				// Compares y before x to put the highest first: talkNum values 5 and 9 sort as 9
				// then 5. Every adviser, or live object, must have the field, since getAsLong is
				// read without a check.
				return Long.compare(y.get(field).getAsLong(), x.get(field).getAsLong());
			}
		});
		return advisers;
	}

	static <T> List<T> page(List<T> all, int offset, int count) {
		// With 25 rows, offset 20 and count 10 give subList(20, 25), which is 5 rows. Offset 30
		// gives a new empty list, and a negative start is clamped to 0. A non-empty result is a
		// subList view of the given list, not a copy.
		return offset >= all.size() ? new ArrayList<T>() : all.subList(Math.max(0, offset), Math.min(all.size(), offset + count));
	}

	static boolean follows(State state, String userId, String adviserId) {
		if (userId == null) {
			return false;
		}
		// Holds the follows list's lock during the scan, the same lock that attention takes while
		// it removes rows.
		synchronized (state.table("follows")) {
			for (JsonObject f : state.table("follows")) {
				if (userId.equals(str(f, "userId")) && adviserId.equals(str(f, "adviserId"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Fans: the seeded count plus the follows made here. */
	static int fans(State state, String adviserId) {
		// The seeded fansNum plus one for each follow row: fansNum 100 with two follows gives 102.
		int n = adviser(state, adviserId).get("fansNum").getAsInt();
		for (JsonObject f : state.table("follows")) {
			if (adviserId.equals(str(f, "adviserId"))) {
				n++;
			}
		}
		return n;
	}

	/** Rows of the find-adviser lists; isFan is 4 for the ones the signed-in user follows. */
	static JsonArray adviserRows(Req req, List<JsonObject> advisers) {
		JsonObject user = req.user();
		JsonArray rows = new JsonArray();
		for (JsonObject a : advisers) {
			JsonObject row = new JsonObject();
			// id repeats userId as a number, so a non-numeric userId throws here.
			row.addProperty("id", Integer.parseInt(str(a, "userId")));
			for (String f : new String[] {"userId", "userName", "headImage", "intro", "typeDesc"}) {
				row.addProperty(f, str(a, f));
			}
			// isFan is the number 4 or 0, not a boolean; with no signed-in user it is 0.
			row.addProperty("isFan", user != null && follows(req.state, str(user, "userId"), str(a, "userId")) ? 4 : 0);
			rows.add(row);
		}
		return rows;
	}

	/** Follow (type 1: retCode 2) or unfollow (type 0: retCode 4) an adviser, signed in only. */
	static void attention(Req req) {
		JsonObject user = req.user();
		JsonObject adviser = adviser(req.state, req.param("adviserid"));
		if (user == null) {
			req.retCode(-1, "请先登录", null);
			return;
		}
		if (adviser == null) {
			req.retCode(1, "投顾不存在", null);
			return;
		}
		String userId = str(user, "userId");
		String adviserId = str(adviser, "userId");
		List<JsonObject> follows = req.state.table("follows");
		// type defaults to 1, so a request without it follows. Following twice adds only one row,
		// because of the follows() check.
		if (req.intParam("type", 1) == 1) {
			if (!follows(req.state, userId, adviserId)) {
				JsonObject f = new JsonObject();
				f.addProperty("userId", userId);
				f.addProperty("adviserId", adviserId);
				follows.add(f);
			}
			req.retCode(2, "关注成功", null);
		} else {
			synchronized (follows) {
				// Walks backwards so that removing a row does not shift the rows still to be
				// checked. Every duplicate row of the pair is removed.
				for (int i = follows.size() - 1; i >= 0; i--) {
					if (userId.equals(str(follows.get(i), "userId")) && adviserId.equals(str(follows.get(i), "adviserId"))) {
						follows.remove(i);
					}
				}
			}
			// Answers 4 even when no follow row existed.
			req.retCode(4, "取消关注成功", null);
		}
	}

	/** An adviser's home page as the viewer (userid) sees it. */
	static void adviserHome(Req req) {
		JsonObject a = adviser(req.state, req.param("adviserid"));
		if (a == null) {
			req.retCode(1, "投顾不存在", null);
			return;
		}
		String adviserId = str(a, "userId");
		JsonObject profile = new JsonObject();
		profile.addProperty("id", Integer.parseInt(adviserId));
		for (String f : new String[] {"userId", "userName", "headImage", "typeDesc", "company", "label", "intro", "introShare"}) {
			profile.addProperty(f, str(a, f));
		}
		profile.addProperty("type", a.get("type").getAsInt());
		profile.addProperty("verify", a.get("verify").getAsInt());
		profile.addProperty("fansNum", fans(req.state, adviserId));
		profile.addProperty("answerNumber", a.get("answerNum").getAsInt());
		JsonObject live = a.getAsJsonObject("live");
		JsonObject room = new JsonObject();
		room.addProperty("roomId", Integer.parseInt(adviserId));
		room.addProperty("roomName", str(live, "roomName"));
		room.addProperty("roomStatus", live.get("open").getAsInt());
		room.addProperty("uvNum", live.get("uv").getAsInt());
		// The stored lastContents element is put into the answer as it is.
		room.add("lastContents", live.get("lastContents"));
		JsonObject data = new JsonObject();
		data.add("adviser", profile);
		data.addProperty("liveRoomExist", 1);
		data.add("live", room);
		data.addProperty("canAsk", a.get("canAsk").getAsInt());
		data.addProperty("canSendIM", a.get("canSendIM").getAsInt());
		// The viewer comes from the userid parameter, not from req.user(), so isFocus is 0 when
		// the parameter is missing.
		JsonObject viewer = req.state.user(req.param("userid"), null);
		data.addProperty("isFocus", viewer != null && follows(req.state, str(viewer, "userId"), adviserId) ? 1 : 0);
		// The share link is built from HOST and the adviser's id.
		data.addProperty("shareURL", "http://" + HOST + "/wechat/view.html?userid=" + adviserId);
		req.retCode(0, "", data);
	}

	// ---- live rooms

	/** A room's posts of one kind, newest first: of the given day, else of the room's current day. */
	static void liveItems(Req req, String kind) {
		JsonObject adviser = adviser(req.state, req.param("roomid"));
		if (adviser == null) {
			req.retCode(1, "直播室不存在", null);
			return;
		}
		String day = req.param("day");
		if (day == null) {
			// Without a day, the room's current live day is used.
			day = str(adviser.getAsJsonObject("live"), "day");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : req.state.table("live_items")) {
			if (str(item, "roomId").equals(str(adviser, "userId")) && kind.equals(str(item, "kind")) && day.equals(str(item, "day"))) {
				items.add(item);
			}
		}
		Collections.sort(items, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				// Orders by id, highest first, because ids grow as items are added (see talk).
				return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
			}
		});
		JsonArray list = new JsonArray();
		// Only the first page is returned, up to ps items (50 by default); there is no cursor.
		for (JsonObject item : page(items, 0, req.intParam("ps", 50))) {
			list.add(item);
		}
		req.retCode(0, "", list);
	}

	static JsonObject hotRoom(JsonObject a) {
		JsonObject live = a.getAsJsonObject("live");
		JsonObject room = new JsonObject();
		room.addProperty("room_id", str(a, "userId"));
		room.addProperty("room_name", str(live, "roomName"));
		room.addProperty("userid", str(a, "userId"));
		room.addProperty("userName", str(a, "userName"));
		room.addProperty("headImage", str(a, "headImage"));
		// The same room shape is shared by hotchip and rank; the live title is sent as reason, and
		// uv as a string in uv_show.
		room.addProperty("channelStatus", live.get("channelStatus").getAsInt());
		room.addProperty("reason", str(live, "title"));
		room.addProperty("uv_show", String.valueOf(live.get("uv").getAsInt()));
		return room;
	}

	static JsonObject chip(int type, String name, JsonArray rooms) {
		JsonObject chip = new JsonObject();
		chip.addProperty("type", type);
		chip.addProperty("chipname", name);
		chip.add("items", rooms);
		return chip;
	}

	/** A signed-in user says something in an open room. */
	static void talk(Req req) {
		JsonObject user = req.user();
		JsonObject adviser = adviser(req.state, req.param("roomid"));
		String content = req.param("content");
		if (user == null) {
			req.retCode(-1, "请先登录", null);
		} else if (adviser == null || adviser.getAsJsonObject("live").get("open").getAsInt() != 1) {
			req.retCode(1, "直播室未开启", null);
		} else if (content == null || content.trim().isEmpty()) {
			req.retCode(1, "请输入内容", null);
		} else {
			List<JsonObject> items = req.state.table("live_items");
			// The new id is the highest id over all rooms' items plus one, so ids grow across the
			// whole table: a highest id of 41 gives 42, and an empty table gives 1.
			long id = 0;
			for (JsonObject item : items) {
				id = Math.max(id, item.get("id").getAsLong());
			}
			JsonObject item = new JsonObject();
			item.addProperty("roomId", str(adviser, "userId"));
			item.addProperty("kind", "talk");
			item.addProperty("id", id + 1);
			// The talk is filed under the room's current live day, which is the day liveItems
			// shows by default.
			item.addProperty("day", str(adviser.getAsJsonObject("live"), "day"));
			item.addProperty("type", 1);
			item.addProperty("userId", str(user, "userId"));
			item.addProperty("userName", str(user, "userName"));
			item.addProperty("headImage", "");
			item.addProperty("userType", 21);
			// timeId is the current time in milliseconds.
			item.addProperty("timeId", System.currentTimeMillis());
			item.addProperty("content", content.trim());
			items.add(item);
			req.retCode(0, "", null);
		}
	}

	/** The reminder of a room's opinions for the signed-in user: read, or set (notify 1 or 0). */
	static void notify(Req req, boolean set) {
		JsonObject user = req.user();
		JsonObject adviser = adviser(req.state, req.param("roomid"));
		if (user == null || adviser == null) {
			req.retCode(user == null ? -1 : 1, user == null ? "请先登录" : "直播室不存在", null);
			return;
		}
		List<JsonObject> reminders = req.state.table("live_reminders");
		JsonObject mine = null;
		// If several rows match, the last one in the table is used; setting creates a row only
		// when none matches.
		for (JsonObject r : reminders) {
			if (str(r, "userId").equals(str(user, "userId")) && str(r, "roomId").equals(str(adviser, "userId"))) {
				mine = r;
			}
		}
		if (set) {
			if (mine == null) {
				mine = new JsonObject();
				mine.addProperty("userId", str(user, "userId"));
				mine.addProperty("roomId", str(adviser, "userId"));
				reminders.add(mine);
			}
			// notify defaults to 0, so a notify call without the parameter turns the reminder off.
			mine.addProperty("notify", req.intParam("notify", 0));
		}
		JsonObject data = new JsonObject();
		// A user with no reminder row reads as 0.
		data.addProperty("notify", mine == null ? 0 : mine.get("notify").getAsInt());
		req.retCode(0, "", data);
	}

	// ---- discover

	static void firstPage(Req req) {
		JsonArray banners1 = new JsonArray();
		JsonArray banners2 = new JsonArray();
		JsonArray stocks = new JsonArray();
		JsonObject topic = null;
		QuoteBook book = new QuoteBook(req.state.table("quotes"));
		for (JsonObject row : req.state.table("discover")) {
			String kind = str(row, "kind");
			// "banner1" rows go to loopimgs1, and any other kind starting with "banner" goes to
			// loopimgs2. The deepCopy lets kind be removed without changing the stored row.
			if (kind.startsWith("banner")) {
				JsonObject banner = row.deepCopy();
				banner.remove("kind");
				("banner1".equals(kind) ? banners1 : banners2).add(banner);
			} else if ("topic".equals(kind)) {
				// When several topic rows exist, the last one in the table wins.
				topic = row.deepCopy();
				topic.remove("kind");
			} else if ("stock".equals(kind)) {
				// A stock row is shown only when the quotes table holds a stock of that code.
				JsonObject quote = quote(req.state, str(row, "stockCode"));
				if (quote != null) {
					JsonObject stock = new JsonObject();
					stock.addProperty("stockCode", str(row, "stockCode"));
					stock.addProperty("stockName", str(quote, "name"));
					stock.addProperty("reason", str(row, "reason"));
					stocks.add(stock);
				}
			}
		}
		// Groups are sorted on a copy by yield, highest first, and a group without yield counts as
		// 0. Only the top 3 are shown.
		List<JsonObject> groups = new ArrayList<JsonObject>(req.state.table("groups"));
		Collections.sort(groups, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(groupYield(b), groupYield(a));
			}
		});
		JsonArray portfolios = new JsonArray();
		for (JsonObject g : page(groups, 0, 3)) {
			JsonObject p = new JsonObject();
			p.addProperty("portfolioId", g.get("pid").getAsInt());
			p.addProperty("portfolioName", str(g, "pname"));
			p.addProperty("userName", str(g, "username"));
			p.addProperty("totalProfit", groupYield(g));
			portfolios.add(p);
		}
		JsonArray answers = new JsonArray();
		// Asks with at least one answer are listed in table order, with answerCount as a string.
		for (JsonObject ask : req.state.table("asks")) {
			if (ask.getAsJsonArray("answers").size() > 0) {
				JsonObject a = new JsonObject();
				a.addProperty("idx", ask.get("id").getAsInt());
				a.addProperty("content", str(ask, "content"));
				a.addProperty("answerCount", String.valueOf(ask.getAsJsonArray("answers").size()));
				answers.add(a);
			}
		}
		JsonObject data = new JsonObject();
		data.add("loopimgs1", banners1);
		data.add("loopimgs2", banners2);
		// hotTopic is left out of the answer, rather than sent as null, when there is no topic
		// row.
		if (topic != null) {
			data.add("hotTopic", topic);
		}
		data.add("authenticateStocks", stocks);
		data.add("portfolios", portfolios);
		data.add("marvellousAnswers", answers);
		req.retCode(0, "", data);
	}

	static double groupYield(JsonObject group) {
		return group.has("yield") ? group.get("yield").getAsDouble() : 0;
	}

	/** The A-share of a code in the quote book (not an index of the same code). */
	static JsonObject quote(State state, String code) {
		for (JsonObject q : state.table("quotes")) {
			// An index that shares a code with a stock is skipped, because its type is not
			// "stock".
			if (code.equals(str(q, "code")) && "stock".equals(str(q, "type"))) {
				return q;
			}
		}
		return null;
	}

	// ---- neican

	static JsonObject neican(State state, String id) {
		return state.find("neicans", "id", id);
	}

	static boolean bought(State state, JsonObject user, JsonObject neican) {
		// Without a user nothing counts as bought.
		if (user == null) {
			return false;
		}
		for (JsonObject b : state.table("neican_buys")) {
			if (str(user, "userId").equals(str(b, "userId")) && str(neican, "id").equals(str(b, "neicanId"))) {
				return true;
			}
		}
		return false;
	}

	static int buyers(State state, JsonObject neican) {
		int n = 0;
		for (JsonObject b : state.table("neican_buys")) {
			if (str(neican, "id").equals(str(b, "neicanId"))) {
				n++;
			}
		}
		return n;
	}

	/** A report as the lists show it, for this user. */
	static JsonObject neicanRow(State state, JsonObject n, JsonObject user) {
		JsonObject adviser = adviser(state, str(n, "adviserId"));
		JsonObject row = new JsonObject();
		row.addProperty("id", n.get("id").getAsLong());
		for (String f : new String[] {"title", "img", "tdesc"}) {
			row.addProperty(f, str(n, f));
		}
		row.addProperty("type", n.get("type").getAsInt());
		row.addProperty("status", n.get("status").getAsInt());
		// The stored price and signPrice are sent as yuanPrice and yuanSignprice. The number of
		// buyers is sent both as a number and as a string.
		row.addProperty("yuanPrice", n.get("price").getAsInt());
		row.addProperty("yuanSignprice", n.get("signPrice").getAsInt());
		row.addProperty("dateBegintime", n.get("dateBegintime").getAsLong());
		row.addProperty("dateEndtime", n.get("dateEndtime").getAsLong());
		row.addProperty("purchaseamount", buyers(state, n));
		row.addProperty("purchaseamountStr", String.valueOf(buyers(state, n)));
		row.addProperty("isBuy", bought(state, user, n));
		// The adviser's userId is sent as a long, so the report's adviser must exist and have a
		// numeric id.
		row.addProperty("userid", Long.parseLong(str(adviser, "userId")));
		row.addProperty("username", str(adviser, "userName"));
		row.addProperty("headimg", str(adviser, "headImage"));
		return row;
	}

	/** Reports newest first, after the cursor tid when one is given. */
	static List<JsonObject> neicansOf(State state, String adviserId, long tid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : state.table("neicans")) {
			// A null adviserId takes every adviser's reports. A tid of 0 or less means no cursor;
			// otherwise only ids strictly below it are kept, so tid 50 starts at 49.
			if ((adviserId == null || adviserId.equals(str(n, "adviserId"))) && (tid <= 0 || n.get("id").getAsLong() < tid)) {
				list.add(n);
			}
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
			}
		});
		return list;
	}

	static long tid(Req req) {
		String tid = req.param("tid");
		// A missing or empty tid becomes -1, meaning no cursor; a non-numeric tid throws
		// NumberFormatException.
		return tid == null || tid.isEmpty() ? -1 : Long.parseLong(tid);
	}

	static void neicanList(Req req) {
		if (adviser(req.state, req.param("adviserid")) == null) {
			req.retCode(1, "投顾不存在", null);
			return;
		}
		JsonObject user = req.user();
		JsonArray list = new JsonArray();
		// Pages after the cursor, 5 reports by default.
		for (JsonObject n : page(neicansOf(req.state, req.param("adviserid"), tid(req)), 0, req.intParam("ps", 5))) {
			list.add(neicanRow(req.state, n, user));
		}
		JsonObject data = new JsonObject();
		// signStatus is fixed at 0.
		data.addProperty("signStatus", 0);
		// tipsCount counts all of the adviser's reports, ignoring the cursor and the page.
		data.addProperty("tipsCount", neicansOf(req.state, req.param("adviserid"), -1).size());
		data.add("list", list);
		req.retCode(0, "", data);
	}

	static void myNeican(Req req) {
		JsonObject user = req.user();
		if (user == null) {
			req.retCode(-1, "请先登录", null);
			return;
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		// The cursor is applied before the reports are filtered to the ones this user bought, and
		// the page (10 by default) is taken after that.
		for (JsonObject n : neicansOf(req.state, null, tid(req))) {
			if (bought(req.state, user, n)) {
				mine.add(n);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject n : page(mine, 0, req.intParam("ps", 10))) {
			list.add(neicanRow(req.state, n, user));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retCode(0, "", data);
	}

	/** A report's description and adviser; its entries only for a buyer. */
	static void neicanDetail(Req req) {
		// The report id comes from the tid parameter.
		JsonObject n = neican(req.state, req.param("tid"));
		if (n == null) {
			req.retCode(1, "内参不存在", null);
			return;
		}
		JsonObject user = req.user();
		JsonObject tips = neicanRow(req.state, n, user);
		JsonObject adviser = adviser(req.state, str(n, "adviserId"));
		JsonObject u = new JsonObject();
		u.addProperty("userId", str(adviser, "userId"));
		u.addProperty("userName", str(adviser, "userName"));
		u.addProperty("headImage", str(adviser, "headImage"));
		u.addProperty("signV", adviser.get("verify").getAsInt());
		u.addProperty("position", str(adviser, "typeDesc"));
		JsonArray entries = new JsonArray();
		if (bought(req.state, user, n)) {
			String cid = req.param("cid");
			for (JsonElement e : n.getAsJsonArray("entries")) {
				JsonObject entry = e.getAsJsonObject();
				// cid is a cursor: only entries with a lower id are taken, in stored order, up to
				// ps (10 by default). cid 20 takes the first 10 entries whose ids are below 20.
				if ((cid == null || entry.get("id").getAsLong() < Long.parseLong(cid)) && entries.size() < req.intParam("ps", 10)) {
					JsonObject item = new JsonObject();
					item.addProperty("id", entry.get("id").getAsLong());
					item.addProperty("content", str(entry, "content"));
					item.addProperty("strCtime", str(entry, "ctime"));
					entries.add(item);
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("tips", tips);
		data.add("user", u);
		data.addProperty("signStatus", 0);
		data.add("list", entries);
		req.retCode(0, "", data);
	}

	/** The month plans of a long report: 3 months at 9 tenths of the price, 12 at 8 tenths. */
	static void neicanDiscount(Req req) {
		// The period parameter holds the report id; a report without a months array has no plans.
		JsonObject n = neican(req.state, req.param("period"));
		if (n == null || !n.has("months")) {
			req.retCode(1, "内参不存在", null);
			return;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		long begin = n.get("dateBegintime").getAsLong();
		JsonArray plans = new JsonArray();
		for (JsonElement m : n.getAsJsonArray("months")) {
			int month = m.getAsInt();
			// 12 or more months get 0.8, 3 to 11 months get 0.9, and fewer get the full price.
			double discount = month >= 12 ? 0.8 : month >= 3 ? 0.9 : 1.0;
			// The price is multiplied by 100 for each month: price 99 over 3 months gives 29700,
			// and the 0.9 discount rounds that to 26730. Over 12 months it is 118800, which
			// becomes 95040.
			int original = n.get("price").getAsInt() * 100 * month;
			JsonObject plan = new JsonObject();
			plan.addProperty("month", month);
			plan.addProperty("discount", discount);
			plan.addProperty("originalPrice", original);
			plan.addProperty("discountPrice", (int) Math.round(original * discount));
			plan.addProperty("tid", n.get("id").getAsInt());
			plan.addProperty("days", month * 30);
			plan.addProperty("beginTime", day.format(new Date(begin)));
			// month * 30 is an int that is then multiplied by the long DAY, so the sum is computed
			// in long. The dates are formatted in the JVM's default time zone.
			plan.addProperty("endTime", day.format(new Date(begin + month * 30 * DAY)));
			plans.add(plan);
		}
		req.retCode(0, "", plans);
	}

	/** A user's messages of one type, newest (highest dataid) first, below the cursor id. */
	static void messages(Req req) {
		// The user comes from the userid parameter, not from req.user().
		String userId = req.param("userid");
		String mtype = req.param("mtype");
		int cursor = req.intParam("id", 0);
		if (userId == null || userId.isEmpty()) {
			req.retCode(1, "缺少用户", null);
			return;
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : req.state.table("messages")) {
			// A missing or empty mtype takes every type. A cursor id of 0 or less means the first
			// page; otherwise only dataid values strictly below the cursor are kept.
			if (userId.equals(str(m, "userId")) && (mtype == null || mtype.isEmpty() || mtype.equals(str(m, "mtype")))
					&& (cursor <= 0 || m.get("dataid").getAsInt() < cursor)) {
				rows.add(m);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.compare(b.get("dataid").getAsInt(), a.get("dataid").getAsInt());
			}
		});
		JsonArray list = new JsonArray();
		// The stored message objects are returned as they are, up to ps (20 by default).
		for (JsonObject m : page(rows, 0, req.intParam("ps", 20))) {
			list.add(m);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		req.retCode(0, "", data);
	}

	// ---- comments

	static void comment(Req req) {
		String[] p = req.pathAfter("/comment/");
		List<JsonObject> comments = req.state.table("comments");
		// The praise path is praise/{item}/{comment id}/{karma}.jspa. The item segment is not
		// checked against the comment.
		if (p.length == 4 && "praise".equals(p[0])) {
			JsonObject c = commentById(comments, p[2]);
			if (c == null) {
				commentGone(req);
				return;
			}
			int karma;
			try {
				// The .jspa suffix is stripped before parsing, so "-1.jspa" gives -1 and karma may
				// go down: 5 plus -1 gives 4.
				karma = Integer.parseInt(p[3].replace(".jspa", ""));
			} catch (NumberFormatException e) {
				req.retCode(1, "参数错误", null);
				return;
			}
			c.addProperty("karma", c.get("karma").getAsInt() + karma);
			JsonObject data = new JsonObject();
			data.addProperty("subCmtId", p[2]);
			data.addProperty("karma", c.get("karma").getAsInt());
			req.retCode(0, "", data);
			return;
		}
		// Every other call needs the segments app, biz, item and call.
		if (p.length < 4) {
			req.status(404, "no such comment call");
			return;
		}
		String app = p[0], biz = p[1], item = p[2], call = p[3].replace(".jspa", "");
		if ("list".equals(call) || "replies".equals(call)) {
			// list reads top-level comments, whose replyRootId is "", and replies/{id} reads the
			// replies under that root.
			String root = "replies".equals(call) && p.length > 4 ? p[4].replace(".jspa", "") : "";
			if (!root.isEmpty() && commentById(comments, root) == null) {
				commentGone(req);
				return;
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : comments) {
				if (app.equals(str(c, "appId")) && biz.equals(str(c, "bizType")) && item.equals(str(c, "appItemId"))
						&& root.equals(str(c, "replyRootId"))) {
					JsonObject row = c.deepCopy();
					int replies = 0;
					for (JsonObject r : comments) {
						// replyCount counts every comment rooted at this one, without filtering by
						// app, biz or item.
						if (str(c, "id").equals(str(r, "replyRootId"))) {
							replies++;
						}
					}
					row.addProperty("replyCount", replies);
					rows.add(row);
				}
			}
			// Comments are appended as they are added, so reversing puts the most recently added
			// first before paging.
			Collections.reverse(rows);
			int ps = req.intParam("pageSize", 20);
			JsonObject data = new JsonObject();
			data.addProperty("total", rows.size());
			// currentPage is 1-based and is echoed back as sent, or as 1 by default.
			data.addProperty("currentPage", req.intParam("currentPage", 1));
			JsonArray list = new JsonArray();
			for (JsonObject r : page(rows, (req.intParam("currentPage", 1) - 1) * ps, ps)) {
				list.add(r);
			}
			data.add("list", list);
			req.retCode(0, "", data);
			return;
		}
		// add and delete need a signed-in user, while list and replies do not.
		JsonObject user = req.user();
		if (user == null) {
			req.retCode(-1, "请先登录", null);
			return;
		}
		if ("add".equals(call)) {
			String content = req.param("content");
			String root = req.param("replyRootId");
			if (content == null || content.trim().isEmpty()) {
				req.retCode(1, "请输入评论内容", null);
				return;
			}
			// A reply must name an existing root.
			if (root != null && !root.isEmpty() && commentById(comments, root) == null) {
				commentGone(req);
				return;
			}
			long id = 0;
			for (JsonObject c : comments) {
				// Ids are stored as numeric strings and the next one is the highest plus one: "7"
				// and "12" give "13". A stored id that is not numeric makes this throw.
				id = Math.max(id, Long.parseLong(str(c, "id")));
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", String.valueOf(id + 1));
			c.addProperty("appId", app);
			c.addProperty("bizType", biz);
			c.addProperty("appItemId", item);
			c.addProperty("senderId", str(user, "userId"));
			c.addProperty("senderName", str(user, "userName"));
			// Absent receiver or replyTo parameters are stored as JSON null.
			c.addProperty("receiverId", req.param("receiverId"));
			c.addProperty("receiverName", req.param("receiverName"));
			c.addProperty("content", content.trim());
			c.addProperty("replyRootId", root == null ? "" : root);
			c.addProperty("replyToId", req.param("replyToId"));
			c.addProperty("ctime", System.currentTimeMillis());
			c.addProperty("karma", 0);
			comments.add(c);
			JsonObject data = new JsonObject();
			data.addProperty("appId", app);
			data.addProperty("bizType", biz);
			data.addProperty("appItemId", item);
			data.add("data", c);
			req.retCode(0, "", data);
		} else if ("delete".equals(call) && p.length > 5) {
			String source = p[4], sub = p[5].replace(".jspa", "");
			// Path delete/{source}/{sub}: a sub of "" or "0" deletes the source comment, so
			// delete/15/0 removes 15 and delete/15/18 removes 18.
			String id = sub.isEmpty() || "0".equals(sub) ? source : sub;
			JsonObject c = commentById(comments, id);
			if (c == null) {
				commentGone(req);
			} else if (!str(user, "userId").equals(str(c, "senderId"))) {
				req.retCode(1, "只能删除自己的评论", null);
			} else {
				// Removes the comment itself, matched by identity, and every comment rooted at its
				// id.
				comments.removeIf(r -> r == c || id.equals(str(r, "replyRootId")));
				JsonObject data = new JsonObject();
				data.addProperty("sourceId", source);
				data.addProperty("subId", sub);
				req.retCode(0, "", data);
			}
		} else {
			req.status(404, "no such comment call");
		}
	}

	static JsonObject commentById(List<JsonObject> comments, String id) {
		for (JsonObject c : comments) {
			// Ids compare as strings; the first match in the table is returned, or null when there
			// is none.
			if (id.equals(str(c, "id"))) {
				return c;
			}
		}
		return null;
	}

	/** errCode 210: the comment was deleted. */
	static void commentGone(Req req) {
		// Like roominfo, this is sent flat with req.json, carrying both retCode 1 and errCode 210.
		JsonObject o = new JsonObject();
		o.addProperty("retCode", 1);
		o.addProperty("errCode", 210);
		o.addProperty("msg", "该评论已被删除");
		req.json(o);
	}
}
