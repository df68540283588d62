package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks' news and announcements (table "stock_news": id, code, kind news|notice, title, date,
 * source, content), newest first: a stock's pages (/info/newslist/CODE, /info/noticelist/CODE on
 * quotes.example, page from 0), an item's text (/public/news/CODE/ID[_linkable.json]) and the
 * news of the stocks in a user's my-stock groups (stocks.example/news/content/getNewsByUserid,
 * currentPage from 1).
 */
public final class NewsPart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		server.route("quotes.example", "/info/newslist/", req -> list(req, state, "news", "news"));
		server.route("quotes.example", "/info/noticelist/", req -> list(req, state, "notice", "notice"));
		for (String host : new String[] { "news.quotes.example", "news.stockapp.example" }) {
			server.route(host, "/public/news/", req -> {
				String[] p = req.pathAfter("/public/news/");
				JsonObject item = p.length == 2 ? state.find("stock_news", "id", p[1].replace("_linkable.json", "")) : null;
				if (item == null || !item.get("code").getAsString().equals(p[0])) {
					req.status(404, "no such item");
					return;
				}
				req.json(item);
			});
		}
		server.route("stocks.example", "/news/content/getNewsByUserid", req -> {
			List<String> stockIds = new ArrayList<String>();
			synchronized (state.table("mystock_stocks")) {
				for (JsonObject s : state.table("mystock_stocks")) {
					if (s.get("userid").getAsString().equals(req.param("userid"))) {
						stockIds.add(s.get("stockid").getAsString());
					}
				}
			}
			JsonArray data = new JsonArray();
			List<JsonObject> items = new ArrayList<JsonObject>();
			for (String stockId : stockIds) {
				for (JsonObject n : items(state, stockId.substring(2), "news")) {
					if (!items.contains(n)) {
						items.add(n);
					}
				}
			}
			OptionalInfoPart.sorted(items, "date");
			int size = req.intParam("pageSize", 20);
			int from = (req.intParam("currentPage", 1) - 1) * size;
			for (int i = from; i >= 0 && i < items.size() && i < from + size; i++) {
				JsonObject n = items.get(i);
				QuoteBook.Sec sec = MyStocksPart.sec(state, stockIdOf(stockIds, n.get("code").getAsString()));
				JsonObject o = new JsonObject();
				o.addProperty("title", n.get("title").getAsString());
				o.addProperty("name", sec == null ? "" : sec.name);
				o.addProperty("code", sec == null ? n.get("code").getAsString() : sec.market + sec.code);
				o.addProperty("newstype", sec == null || !"index".equals(sec.type) ? "s" : "i");
				o.addProperty("contentdate", n.get("date").getAsString() + ":00");
				o.addProperty("js_interface", url(n));
				data.add(o);
			}
			req.retCode(0, "", data);
		});
	}

	private static void list(Req req, State state, String kind, String field) {
		String[] p = req.pathAfter(req.path().startsWith("/info/newslist/") ? "/info/newslist/" : "/info/noticelist/");
		List<JsonObject> items = p.length == 1 ? items(state, p[0], kind) : new ArrayList<JsonObject>();
		OptionalInfoPart.sorted(items, "date");
		int count = req.intParam("count", 10);
		int from = req.intParam("page", 0) * count;
		JsonArray page = new JsonArray();
		for (int i = from; i < items.size() && i < from + count; i++) {
			JsonObject n = items.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("title", n.get("title").getAsString());
			o.addProperty("date", n.get("date").getAsString());
			o.addProperty("url", url(n));
			page.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", 0);
		o.add(field, page);
		req.json(o);
	}

	private static List<JsonObject> items(State state, String code, String kind) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (state.table("stock_news")) {
			for (JsonObject n : state.table("stock_news")) {
				if (n.get("code").getAsString().equals(code) && n.get("kind").getAsString().equals(kind)) {
					list.add(n);
				}
			}
		}
		return list;
	}

	private static String stockIdOf(List<String> stockIds, String code) {
		for (String id : stockIds) {
			if (id.substring(2).equals(code)) {
				return id;
			}
		}
		return null;
	}

	private static String url(JsonObject n) {
		return "http://news.quotes.example/public/news/" + n.get("code").getAsString() + "/" + n.get("id").getAsString()
				+ "_linkable.json";
	}
}
