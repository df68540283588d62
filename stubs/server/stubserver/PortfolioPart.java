package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$ztdtPx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users' own portfolios on app.advisor.example/wireless/portfolio/ (table "portfolios", seeded
 * from stubs/data/portfolios.json): cash, positions and trades of each. Anyone may read a
 * portfolio's holdings, details and trades; only its owner gets its trade limits and may trade. An
 * order fills at once at its price when the price lies between the stock's limit-down and limit-up
 * prices (ten percent off the previous close, from the {@link QuoteBook}), the amount is in lots of
 * 100 and the cash (buy) or the shares held (sell) cover it.
 */
public final class PortfolioPart implements StubServer.Part {

	static final String HOST = "app.advisor.example", PATH = "/wireless/portfolio/";

	@Override
	public void register(StubServer server) {
		for (final String what : new String[] { "holding", "tradeInfo", "trade", "concludes", "detail" }) {
			server.route(HOST, PATH + what + ".jspa", req -> answer(req, what));
		}
	}

	private void answer(Req req, String what) throws Exception {
		JsonObject p = req.state.find("portfolios", "pid", req.param("pid"));
		if (p == null) {
			req.retCode(1, "组合不存在", null);
			return;
		}
		QuoteBook book = new QuoteBook(req.state.table("quotes"));
		synchronized (p) {
			if (what.equals("holding")) {
				req.retCode(0, "", holding(req.state, book, p));
			} else if (what.equals("concludes")) {
				req.retCode(0, "", concludes(req, p));
			} else if (what.equals("detail")) {
				req.retCode(0, "", detail(req.state, book, p));
			} else {
				JsonObject user = req.user();
				if (user == null || !user.get("userId").getAsString().equals(p.get("userId").getAsString())) {
					req.retCode(1001, "只能调整自己的组合", null);
				} else if (stock(req.state, req.param("stockCode")) == null) {
					req.retCode(2001, "股票代码不存在", null);
				} else if (what.equals("tradeInfo")) {
					req.retCode(0, "", tradeInfo(req.state, book, p, req.param("stockCode")));
				} else {
					trade(req, book, p);
				}
			}
		}
	}

	/** The stock of the quote book with this code. */
	private static JsonObject stock(State state, String code) {
		for (JsonObject row : state.table("quotes")) {
			if (row.get("code").getAsString().equals(code) && row.get("type").getAsString().equals("stock")) {
				return row;
			}
		}
		return null;
	}

	/** The stock's last price, previous close and limit prices. */
	private static HqInterface$ztdtPx quote(QuoteBook book, String market, String code) throws Exception {
		return HqInterface$HqPackage.parseFrom(book.ztdt(market, code)).getZtdtPx();
	}

	private static double price(float px) {
		return Math.round(px * 100.0) / 100.0;
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static double num(JsonObject o, String field) {
		return o.has(field) ? o.get(field).getAsDouble() : 0;
	}

	private static String text(JsonObject o, String field) {
		return o.has(field) ? o.get(field).getAsString() : "";
	}

	private static JsonObject position(JsonObject p, String code) {
		for (JsonElement e : p.getAsJsonArray("positions")) {
			if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static double stockValue(QuoteBook book, JsonObject p) throws Exception {
		double value = 0;
		for (JsonElement e : p.getAsJsonArray("positions")) {
			JsonObject s = e.getAsJsonObject();
			value += num(s, "amount") * price(quote(book, text(s, "market"), text(s, "code")).getNLastPx());
		}
		return value;
	}

	private static JsonObject portfolio(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "pname", "pdesc", "userId", "isFree", "price", "promotion", "yield", "biggestLoss" }) {
			o.add(f, p.get(f));
		}
		return o;
	}

	private static JsonObject holding(State state, QuoteBook book, JsonObject p) throws Exception {
		double cash = num(p, "cash"), assets = cash + stockValue(book, p);
		Map<String, JsonArray> industries = new LinkedHashMap<String, JsonArray>();
		Map<String, Double> shares = new LinkedHashMap<String, Double>();
		for (JsonElement e : p.getAsJsonArray("positions")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject row = stock(state, text(s, "code"));
			double amount = num(s, "amount"), cost = num(s, "cost");
			double last = price(quote(book, text(s, "market"), text(s, "code")).getNLastPx()), value = amount * last;
			JsonObject o = new JsonObject();
			o.addProperty("stockCode", text(s, "code"));
			o.addProperty("stockName", text(row, "name"));
			o.addProperty("market", text(s, "market"));
			o.addProperty("currentAmount", (long) amount);
			o.addProperty("costPrice", cost);
			o.addProperty("currentPrice", last);
			o.addProperty("stockValue", round2(value));
			o.addProperty("profitValue", round2((last - cost) * amount));
			o.addProperty("profitPercent", round2((last - cost) / cost * 100));
			o.addProperty("position", round2(value / assets * 100));
			String indu = text(row, "indu");
			if (!industries.containsKey(indu)) {
				industries.put(indu, new JsonArray());
				shares.put(indu, 0.0);
			}
			industries.get(indu).add(o);
			shares.put(indu, shares.get(indu) + value / assets * 100);
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> e : industries.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("name", e.getKey());
			o.addProperty("proportion", String.valueOf(round2(shares.get(e.getKey()))));
			o.add("positionStocks", e.getValue());
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("portfolio", portfolio(p));
		o.add("userId", p.get("userId"));
		o.addProperty("totalAssets", round2(assets));
		o.addProperty("stockValue", round2(assets - cash));
		o.addProperty("currentBalance", round2(cash));
		o.add("industries", list);
		return o;
	}

	/** Shares that the cash buys at the last price (in lots of 100) and the shares held. */
	private static JsonObject tradeInfo(State state, QuoteBook book, JsonObject p, String code) throws Exception {
		double last = price(quote(book, text(stock(state, code), "market"), code).getNLastPx());
		JsonObject held = position(p, code);
		JsonObject o = new JsonObject();
		o.addProperty("canBuy", (long) (num(p, "cash") / last / 100) * 100);
		o.addProperty("canSell", held == null ? 0 : (long) num(held, "amount"));
		return o;
	}

	private static void trade(Req req, QuoteBook book, JsonObject p) throws Exception {
		String code = req.param("stockCode"), market = text(stock(req.state, code), "market");
		int type = req.intParam("type", 1);
		double price = Double.parseDouble(req.param("price"));
		long amount = Long.parseLong(req.param("amount"));
		HqInterface$ztdtPx q = quote(book, market, code);
		JsonObject held = position(p, code);
		String refused = price < price(q.getLowLimit()) || price > price(q.getHighLimit()) ? "委托价格超出涨跌停范围"
				: amount <= 0 || amount % 100 != 0 ? "委托数量必须是100股的整数倍"
				: type == 1 && amount * price > num(p, "cash") ? "可用资金不足"
				: type != 1 && (held == null || amount > num(held, "amount")) ? "可卖数量不足" : null;
		if (refused != null) {
			req.retCode(2002, refused, null);
			return;
		}
		if (type == 1) {
			p.addProperty("cash", round2(num(p, "cash") - amount * price));
			if (held == null) {
				held = State.row("{amount:0, cost:0}");
				held.addProperty("market", market);
				held.addProperty("code", code);
				p.getAsJsonArray("positions").add(held);
			}
			double n = num(held, "amount");
			held.addProperty("cost", Math.round((num(held, "cost") * n + price * amount) / (n + amount) * 1000) / 1000.0);
			held.addProperty("amount", n + amount);
		} else {
			p.addProperty("cash", round2(num(p, "cash") + amount * price));
			held.addProperty("amount", num(held, "amount") - amount);
			if (num(held, "amount") <= 0) {
				p.getAsJsonArray("positions").remove(held);
			}
		}
		long no = p.get("nextNo").getAsLong();
		p.addProperty("nextNo", no + 1);
		double assets = num(p, "cash") + stockValue(book, p);
		JsonObject t = new JsonObject();
		t.addProperty("commissionId", no);
		t.addProperty("type", type);
		t.addProperty("market", market);
		t.addProperty("code", code);
		t.addProperty("amount", amount);
		t.addProperty("price", price);
		t.addProperty("time", System.currentTimeMillis());
		t.addProperty("positionPercent", String.valueOf(round2(
				(held == null ? 0 : num(held, "amount")) * price(q.getNLastPx()) / assets * 100)));
		t.addProperty("content", "");
		p.getAsJsonArray("trades").add(t);
		JsonObject o = new JsonObject();
		o.addProperty("commissionId", no);
		req.retCode(0, "", o);
	}

	/** A page (pn from 1, ps rows) of the trades, newest first. */
	private static JsonObject concludes(Req req, JsonObject p) {
		JsonArray trades = p.getAsJsonArray("trades");
		int ps = req.intParam("ps", 20), from = (req.intParam("pn", 1) - 1) * ps;
		JsonObject user = req.user();
		boolean owner = user != null && user.get("userId").getAsString().equals(text(p, "userId"));
		JsonArray list = new JsonArray();
		for (int i = trades.size() - 1 - from; i >= 0 && list.size() < ps; i--) {
			JsonObject t = trades.get(i).getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("commissionId", text(t, "commissionId"));
			o.add("commissionType", t.get("type"));
			o.add("stockCode", t.get("code"));
			o.addProperty("stockName", text(stock(req.state, text(t, "code")), "name"));
			o.add("market", t.get("market"));
			o.add("concludeAmount", t.get("amount"));
			o.add("concludePrice", t.get("price"));
			o.add("concludeTime", t.get("time"));
			o.add("positionPercent", t.get("positionPercent"));
			o.add("tradeLogContent", t.get("content"));
			o.addProperty("canInput", owner && text(t, "content").isEmpty());
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("userId", p.get("userId"));
		o.add("list", list);
		return o;
	}

	/**
	 * The base details: returns in percent, the week's and month's from the held stocks' change
	 * over the last 5 and 20 sessions, trade counts and times, assets and their shares.
	 */
	private static JsonObject detail(State state, QuoteBook book, JsonObject p) throws Exception {
		double cash = num(p, "cash"), value = stockValue(book, p), assets = cash + value, init = num(p, "initCash");
		JsonObject o = portfolio(p);
		o.addProperty("totalReturns", round2((assets - init) / init * 100));
		o.addProperty("weekReturns", round2(change(state, p, 5) / assets * 100));
		o.addProperty("monthReturns", round2(change(state, p, 20) / assets * 100));
		JsonArray trades = p.getAsJsonArray("trades");
		long now = System.currentTimeMillis();
		int month = 0;
		for (JsonElement e : trades) {
			month += now - e.getAsJsonObject().get("time").getAsLong() < 30L * 24 * 3600 * 1000 ? 1 : 0;
		}
		o.addProperty("monthConcludeTimes", month);
		o.addProperty("firstTradeTime", trades.size() > 0 ? trades.get(0).getAsJsonObject().get("time").getAsLong() : 0);
		o.addProperty("lastTradeTime", trades.size() > 0 ? trades.get(trades.size() - 1).getAsJsonObject().get("time").getAsLong() : 0);
		o.addProperty("totalAssets", round2(assets));
		o.addProperty("stockValue", round2(value));
		o.addProperty("stockValuePercent", value / assets);
		o.addProperty("currentBalance", round2(cash));
		o.addProperty("currentBalancePercent", cash / assets);
		return o;
	}

	/** The held stocks' value change over the last n sessions (closing prices). */
	private static double change(State state, JsonObject p, int n) {
		double v = 0;
		for (JsonElement e : p.getAsJsonArray("positions")) {
			JsonObject s = e.getAsJsonObject();
			JsonArray days = stock(state, text(s, "code")).getAsJsonArray("days");
			List<Double> closes = new ArrayList<Double>();
			for (JsonElement d : days) {
				closes.add(d.getAsJsonArray().get(4).getAsDouble());
			}
			int last = closes.size() - 1;
			v += num(s, "amount") * (closes.get(last) - closes.get(Math.max(0, last - n)));
		}
		return v;
	}
}
