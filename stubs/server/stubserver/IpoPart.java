/*
 * Answers four JSON routes on ContentPart's host, and each one rebuilds its reply from the
 * "newstocks" rows when the request arrives. Today is the sysDate of the first "newstock_calendar"
 * row. Days are matched with equals and ordered with String.compareTo, which puts same-width digit
 * strings such as yyyyMMdd in date order. The calendar merges every row's apply, lot and list
 * dates plus today into a sorted set without duplicates.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The new-stock (IPO) service: the calendar of apply, lot-publication and listing days around
 * today (table "newstock_calendar" holds today), a day's new stocks, a new stock's details, and how
 * the listed ones did since. Table "newstocks" (a listed one also holds its price and preClose).
 */
public final class IpoPart implements StubServer.Part {

	static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	@Override
	public void register(StubServer server) {
		String h = ContentPart.HOST;
		server.route(h, "/wireless/newstock/getCalendar.jspa", req -> {
			TreeSet<String> days = new TreeSet<String>();
			for (JsonObject s : req.state.table("newstocks")) {
				for (String f : new String[] {"applyDate", "lotDate", "listDate"}) {
					days.add(ContentPart.str(s, f));
				}
			}
			days.add(today(req.state));
			JsonArray data = new JsonArray();
			for (String day : days) {
				JsonObject d = new JsonObject();
				d.addProperty("date", day);
				d.addProperty("dateDesc", desc(day));
				d.addProperty("applyNum", on(req.state, "applyDate", day).size());
				d.addProperty("listNum", on(req.state, "listDate", day).size());
				data.add(d);
			}
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("sysDate", today(req.state));
			o.add("data", data);
			req.json(o);
		});
		server.route(h, "/wireless/newstock/getCalendarDetail.jspa", req -> {
			String day = req.param("date");
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("date", day);
			o.add("applyDetail", items(on(req.state, "applyDate", day), day));
			o.add("lotDetail", items(on(req.state, "lotDate", day), day));
			o.add("listDetail", items(on(req.state, "listDate", day), day));
			req.json(o);
		});
		server.route(h, "/wireless/newstock/getDetail.jspa", req -> {
			JsonObject s = req.state.find("newstocks", "stockCode", req.param("stockCode"));
			if (s == null) {
				req.retCode(1, "没有该新股", null);
				return;
			}
			JsonObject o = s.deepCopy();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("date", today(req.state));
			o.addProperty("lotPublicationDate", ContentPart.str(s, "lotDate"));
			o.addProperty("applyDate", ContentPart.str(s, "applyDate"));
			req.json(o);
		});
		server.route(h, "/wireless/newstock/getPerformance.jspa", req -> {
			List<JsonObject> listed = new ArrayList<JsonObject>();
			for (JsonObject s : req.state.table("newstocks")) {
				if (s.has("price") && ContentPart.str(s, "listDate").compareTo(today(req.state)) <= 0) {
					listed.add(s);
				}
			}
			int ps = req.intParam("ps", 20);
			int pn = req.intParam("pn", 1);
			JsonArray data = new JsonArray();
			for (JsonObject s : ContentPart.page(listed, (pn - 1) * ps, ps)) {
				JsonObject item = stock(s);
				double iss = s.get("issPrice").getAsDouble();
				double price = s.get("price").getAsDouble();
				double pre = s.get("preClose").getAsDouble();
				item.addProperty("price", price);
				item.addProperty("preClosePrice", Math.round(pre * 100) / 100.0);
				item.addProperty("issPrice", iss);
				item.addProperty("todayChg", Math.round((price / pre - 1) * 10000) / 100.0);
				item.addProperty("totalChg", Math.round((price / iss - 1) * 10000) / 100.0);
				item.addProperty("upDates", s.get("upDates").getAsInt());
				item.addProperty("listDate", ContentPart.str(s, "listDate"));
				data.add(item);
			}
			JsonObject o = new JsonObject();
			o.addProperty("retCode", 0);
			o.addProperty("msg", "");
			o.addProperty("totalCount", listed.size());
			o.addProperty("currentPage", pn);
			o.add("data", data);
			req.json(o);
		});
	}

	static String today(State state) {
		return ContentPart.str(state.table("newstock_calendar").get(0), "sysDate");
	}

	static String desc(String day) {
		try {
			Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(day);
			@SuppressWarnings("deprecation")
			int weekday = date.getDay();
			return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date) + " " + WEEK[weekday];
		} catch (Exception e) {
			return day;
		}
	}

	static List<JsonObject> on(State state, String field, String day) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : state.table("newstocks")) {
			if (ContentPart.str(s, field).equals(day)) {
				list.add(s);
			}
		}
		return list;
	}

	static JsonObject stock(JsonObject s) {
		JsonObject item = new JsonObject();
		for (String f : new String[] {"stockCode", "stockName", "marketType", "stockType"}) {
			item.addProperty(f, ContentPart.str(s, f));
		}
		return item;
	}

	static JsonArray items(List<JsonObject> stocks, String day) {
		JsonArray list = new JsonArray();
		for (JsonObject s : stocks) {
			JsonObject item = stock(s);
			item.addProperty("issPrice", s.get("issPrice").getAsDouble());
			item.addProperty("lotRate", ContentPart.str(s, "lotRate"));
			item.addProperty("listDate", ContentPart.str(s, "listDate"));
			item.addProperty("lotPublicationDate", ContentPart.str(s, "lotDate"));
			item.addProperty("isApply", day.equals(ContentPart.str(s, "applyDate")) ? 1 : 0);
			item.addProperty("isList", day.compareTo(ContentPart.str(s, "listDate")) >= 0 ? 1 : 0);
			list.add(item);
		}
		return list;
	}
}
