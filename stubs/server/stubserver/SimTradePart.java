package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * The simulated broker (paper trading) on mapi.advisor.example/wireless/simulate/: one account per
 * signed-in user (table "sim_accounts", seeded from stubs/data/sim_accounts.json; a user without
 * one starts with 1,000,000 in cash) holding cash, positions, pending orders and fills; prices
 * come from the {@link QuoteBook}; securities are answered with the broker's codes (exchange SH or
 * SZ, type 0 a stock, 2 a fund). A buy that bids at least the best ask fills there at once, a
 * sell that asks at most the best bid likewise; any other order waits, its cash or shares frozen,
 * until it is cancelled. A buy is held to the cash and to one third of the total assets per stock
 * (the "single three" rule), a sell to the shares not frozen. Contests are table "sim_matches".
 */
public final class SimTradePart implements StubServer.Part {

	static final String HOST = "mapi.advisor.example", PATH = "/wireless/simulate/";
	static final double INIT_CASH = 1000000;
	static final String SINGLE_THREE_MSG = "单只股票持仓市值不得超过总资产的1/3";

	private State state;

	@Override
	public void register(StubServer server) {
		state = server.state;
		server.route(HOST, PATH + "getAccountInfo", req -> answer(req, "getAccountInfo"));
		server.route(HOST, PATH + "getPosition", req -> answer(req, "getPosition"));
		server.route(HOST, PATH + "getMatchCount", req -> answer(req, "getMatchCount"));
		server.route(HOST, PATH + "getTradeLimit", req -> answer(req, "getTradeLimit"));
		server.route(HOST, PATH + "trade", req -> answer(req, "trade"));
		server.route(HOST, PATH + "getCancelOrders", req -> answer(req, "getCancelOrders"));
		server.route(HOST, PATH + "cancelOrder", req -> answer(req, "cancelOrder"));
		server.route(HOST, PATH + "getConcludes", req -> answer(req, "getConcludes"));
	}

	private void answer(Req req, String what) throws Exception {
		JsonObject user = req.user();
		if (user == null) {
			req.retCode(1001, "请先登录", null);
			return;
		}
		JsonObject acc = account(req.state, user.get("userId").getAsString());
		synchronized (acc) {
			switch (what) {
			case "getAccountInfo":
				req.retCode(0, "", accountInfo(acc));
				break;
			case "getPosition":
				req.retCode(0, "", positions(acc));
				break;
			case "getMatchCount":
				req.retCode(0, "", matchCount(req.state, acc));
				break;
			case "getTradeLimit":
				tradeLimit(req, acc);
				break;
			case "trade":
				trade(req, acc);
				break;
			case "getCancelOrders":
				req.retCode(0, "", pendingOrders(acc));
				break;
			case "cancelOrder":
				cancel(req, acc);
				break;
			default:
				req.retCode(0, "", fills(acc, req.param("positionStr"), req.intParam("row", 20)));
			}
		}
	}

	static JsonObject account(State state, String userId) {
		synchronized (state.table("sim_accounts")) {
			JsonObject acc = state.find("sim_accounts", "userId", userId);
			if (acc == null) {
				acc = State.row("{initCash:" + INIT_CASH + ", cash:" + INIT_CASH
						+ ", frozenCash:0, positions:[], orders:[], fills:[], nextNo:1}");
				acc.addProperty("userId", userId);
				state.table("sim_accounts").add(acc);
			}
			return acc;
		}
	}

	// ---- quotes

	/** The latest snapshot of a security ("SH"/"sh"/"cn.sh" market), or null when unknown. */
	private HqInterface$Snapshot snapshot(String market, String code) throws Exception {
		HqInterface$HqPackage p = HqInterface$HqPackage.parseFrom(new QuoteBook(state.table("quotes")).snapshot(bookMarket(market), code));
		return p.hasSnapshot() ? p.getSnapshot() : null;
	}

	/** The best bid (bid true) or ask of the five-level book. */
	private double best(String market, String code, boolean bid) throws Exception {
		HqInterface$HqPackage p = HqInterface$HqPackage.parseFrom(new QuoteBook(state.table("quotes")).quotations(bookMarket(market), code));
		HqInterface$TradeDetailList side = bid ? p.getBuyingAndSelling().getBuy() : p.getBuyingAndSelling().getSell();
		return side.getTradeDetailCount() > 0 ? price(side.getTradeDetail(0).getTradePx()) : 0;
	}

	static String bookMarket(String market) {
		return market == null ? "" : market.toLowerCase().replace("cn.", "");
	}

	private static double last(HqInterface$Snapshot s) {
		return price(s.getLastPx());
	}

	/** A quote's float price as the decimal it stands for (to 0.001). */
	static double price(float px) {
		return Math.round(px * 1000.0) / 1000.0;
	}

	/** The broker's security type code: "0" a stock, "2" a fund. */
	static String stockType(HqInterface$Snapshot s) {
		return s.getSecurityType() == HqInterface$SecurityType.SECURITY_TYPE_FUND ? "2" : "0";
	}

	// ---- account

	private static JsonObject position(JsonObject acc, String market, String code) {
		for (JsonElement e : acc.getAsJsonArray("positions")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("market").getAsString().equals(market) && p.get("code").getAsString().equals(code)) {
				return p;
			}
		}
		return null;
	}

	private static double num(JsonObject o, String field) {
		return o.has(field) ? o.get(field).getAsDouble() : 0;
	}

	private static void add(JsonObject o, String field, double delta) {
		o.addProperty(field, Math.round((num(o, field) + delta) * 100) / 100.0);
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private double marketValue(JsonObject acc) throws Exception {
		double value = 0;
		for (JsonElement e : acc.getAsJsonArray("positions")) {
			JsonObject p = e.getAsJsonObject();
			value += num(p, "amount") * last(snapshot(p.get("market").getAsString(), p.get("code").getAsString()));
		}
		return value;
	}

	private JsonObject accountInfo(JsonObject acc) throws Exception {
		double today = 0;
		for (JsonElement e : acc.getAsJsonArray("positions")) {
			JsonObject p = e.getAsJsonObject();
			HqInterface$Snapshot s = snapshot(p.get("market").getAsString(), p.get("code").getAsString());
			today += num(p, "amount") * (last(s) - price(s.getPreClosePx()));
		}
		double value = marketValue(acc), cash = num(acc, "cash"), init = num(acc, "initCash");
		double assets = cash + value, total = assets - init;
		JsonObject o = new JsonObject();
		o.addProperty("todayIncome", round2(today));
		o.addProperty("totalIncome", round2(total));
		o.addProperty("totayYieldrate", round2(today / (assets - today) * 100));
		o.addProperty("totalYieldrate", round2(total / init * 100));
		o.addProperty("availableBalance", round2(cash - num(acc, "frozenCash")));
		o.addProperty("marketValue", round2(value));
		o.addProperty("totalAssets", round2(assets));
		return o;
	}

	private JsonObject positions(JsonObject acc) throws Exception {
		JsonArray items = new JsonArray();
		for (JsonElement e : acc.getAsJsonArray("positions")) {
			JsonObject p = e.getAsJsonObject();
			HqInterface$Snapshot s = snapshot(p.get("market").getAsString(), p.get("code").getAsString());
			double amount = num(p, "amount"), cost = num(p, "cost"), price = last(s);
			JsonObject o = new JsonObject();
			o.addProperty("stockCode", s.getSecurityCode());
			o.addProperty("stockName", s.getSecurityName());
			o.addProperty("exchangeType", p.get("market").getAsString().toUpperCase());
			o.addProperty("stockType", stockType(s));
			o.addProperty("currentAmount", amount);
			o.addProperty("cancellAmount", amount - num(p, "frozen"));
			o.addProperty("currentPrice", price);
			o.addProperty("costPrice", cost);
			o.addProperty("currentBalance", round2(amount * price));
			o.addProperty("IncomeBalance", round2((price - cost) * amount));
			o.addProperty("IncomeRate", round2((price - cost) / cost * 100));
			items.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("total", items.size());
		o.addProperty("positionStr", -1);
		o.add("items", items);
		return o;
	}

	private static JsonObject matchCount(State state, JsonObject acc) {
		int n = 0;
		for (JsonObject m : state.table("sim_matches")) {
			if (m.getAsJsonArray("players").contains(acc.get("userId"))) {
				n++;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("matchSum", n);
		return o;
	}

	// ---- orders

	/**
	 * The most shares that may be bought (entrustBs 1, in lots of 100) or sold (2) at the price:
	 * {maxAmount, singleThreeMark, singleThreeMsg}; the mark is 1 when the one-third rule binds.
	 */
	private JsonObject limit(JsonObject acc, String market, String code, int bs, double price) throws Exception {
		JsonObject p = position(acc, bookMarket(market), code);
		JsonObject o = new JsonObject();
		if (bs == 1) {
			double cash = num(acc, "cash") - num(acc, "frozenCash");
			double held = p == null ? 0 : num(p, "amount") * price;
			double third = (num(acc, "cash") + marketValue(acc)) / 3 - held - frozenBuys(acc, market, code);
			long byCash = (long) (cash / price / 100) * 100, byThird = Math.max(0, (long) (third / price / 100) * 100);
			o.addProperty("maxAmount", Math.min(byCash, byThird));
			o.addProperty("singleThreeMark", byThird < byCash ? 1 : 0);
			o.addProperty("singleThreeMsg", SINGLE_THREE_MSG);
		} else {
			o.addProperty("maxAmount", p == null ? 0 : num(p, "amount") - num(p, "frozen"));
			o.addProperty("singleThreeMark", 0);
			o.addProperty("singleThreeMsg", "");
		}
		return o;
	}

	/** Cash frozen by the pending buys of a security. */
	private static double frozenBuys(JsonObject acc, String market, String code) {
		double v = 0;
		for (JsonElement e : acc.getAsJsonArray("orders")) {
			JsonObject order = e.getAsJsonObject();
			if (order.get("market").getAsString().equals(bookMarket(market)) && order.get("code").getAsString().equals(code)) {
				v += num(order, "frozenBalance");
			}
		}
		return v;
	}

	private void tradeLimit(Req req, JsonObject acc) throws Exception {
		String market = req.param("exchangeType"), code = req.param("stockCode");
		HqInterface$Snapshot s = snapshot(market, code);
		if (s == null) {
			req.retCode(2001, "证券代码不存在", null);
			return;
		}
		String price = req.param("entrustPrice");
		double px = price == null || price.isEmpty() ? last(s) : Double.parseDouble(price);
		req.retCode(0, "", limit(acc, market, code, req.intParam("entrustBs", 1), px));
	}

	private void trade(Req req, JsonObject acc) throws Exception {
		String market = req.param("exchangeType"), code = req.param("stockCode");
		int bs = req.intParam("entrustBs", 1);
		double price = Double.parseDouble(req.param("entrustPrice"));
		long amount = (long) Double.parseDouble(req.param("entrustAmount"));
		HqInterface$Snapshot s = snapshot(market, code);
		if (s == null) {
			req.retCode(2001, "证券代码不存在", null);
			return;
		}
		if (price <= 0 || amount <= 0) {
			req.retCode(2002, "委托价格或数量有误", null);
			return;
		}
		JsonObject lim = limit(acc, market, code, bs, price);
		if (amount > lim.get("maxAmount").getAsLong()) {
			String msg = bs != 1 ? "可卖数量不足" : amount * price > num(acc, "cash") - num(acc, "frozenCash")
					? "可用资金不足" : SINGLE_THREE_MSG;
			req.retCode(2003, msg, null);
			return;
		}
		String m = bookMarket(market);
		long no = acc.get("nextNo").getAsLong();
		acc.addProperty("nextNo", no + 1);
		JsonObject order = new JsonObject();
		order.addProperty("entrustNo", String.valueOf(no));
		order.addProperty("market", m);
		order.addProperty("code", code);
		order.addProperty("bs", bs);
		order.addProperty("entrustType", req.param("entrustType"));
		order.addProperty("price", price);
		order.addProperty("amount", amount);
		order.addProperty("time", System.currentTimeMillis());
		double best = best(m, code, bs != 1);
		if (bs == 1 ? price >= best : price <= best) {
			fill(acc, order, best);
		} else if (bs == 1) {
			order.addProperty("frozenBalance", round2(price * amount));
			add(acc, "frozenCash", price * amount);
			acc.getAsJsonArray("orders").add(order);
		} else {
			order.addProperty("frozenAmount", amount);
			add(position(acc, m, code), "frozen", amount);
			acc.getAsJsonArray("orders").add(order);
		}
		JsonObject o = new JsonObject();
		o.addProperty("entrustNo", order.get("entrustNo").getAsString());
		o.addProperty("entrustTime", new SimpleDateFormat("HH:mm:ss").format(new Date(order.get("time").getAsLong())));
		req.retCode(0, "", o);
	}

	/** Fills the order at the price: cash and position change, and a fill is recorded. */
	private static void fill(JsonObject acc, JsonObject order, double px) {
		String m = order.get("market").getAsString(), code = order.get("code").getAsString();
		long amount = order.get("amount").getAsLong();
		JsonObject p = position(acc, m, code);
		if (order.get("bs").getAsInt() == 1) {
			add(acc, "cash", -px * amount);
			if (p == null) {
				p = State.row("{amount:0, frozen:0, cost:0}");
				p.addProperty("market", m);
				p.addProperty("code", code);
				acc.getAsJsonArray("positions").add(p);
			}
			double held = num(p, "amount");
			p.addProperty("cost", Math.round((num(p, "cost") * held + px * amount) / (held + amount) * 1000) / 1000.0);
			p.addProperty("amount", held + amount);
		} else {
			add(acc, "cash", px * amount);
			p.addProperty("amount", num(p, "amount") - amount);
			if (num(p, "amount") <= 0) {
				acc.getAsJsonArray("positions").remove(p);
			}
		}
		JsonArray fills = acc.getAsJsonArray("fills");
		JsonObject f = order.deepCopy();
		f.addProperty("id", fills.size() + 1);
		f.addProperty("fillPrice", px);
		f.addProperty("fillTime", System.currentTimeMillis());
		fills.add(f);
	}

	private JsonObject pendingOrders(JsonObject acc) throws Exception {
		JsonArray items = new JsonArray();
		JsonArray orders = acc.getAsJsonArray("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i).getAsJsonObject();
			HqInterface$Snapshot s = snapshot(order.get("market").getAsString(), order.get("code").getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("entrustNo", order.get("entrustNo").getAsString());
			o.addProperty("stockCode", s.getSecurityCode());
			o.addProperty("stockName", s.getSecurityName());
			o.addProperty("entrustBs", order.get("bs").getAsInt());
			o.addProperty("exchangeType", order.get("market").getAsString().toUpperCase());
			o.addProperty("stockType", stockType(s));
			o.addProperty("entrusPrice", num(order, "price"));
			o.addProperty("entrusTime", order.get("time").getAsLong());
			o.addProperty("entrusTimeStr", new SimpleDateFormat("HH:mm:ss").format(new Date(order.get("time").getAsLong())));
			o.addProperty("entrusAmount", num(order, "amount"));
			o.addProperty("frozenBalance", num(order, "frozenBalance"));
			o.addProperty("frozenAmount", num(order, "frozenAmount"));
			items.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("items", items);
		return o;
	}

	private static void cancel(Req req, JsonObject acc) {
		String no = req.param("entrustNo");
		for (Iterator<JsonElement> it = acc.getAsJsonArray("orders").iterator(); it.hasNext();) {
			JsonObject order = it.next().getAsJsonObject();
			if (order.get("entrustNo").getAsString().equals(no)) {
				it.remove();
				add(acc, "frozenCash", -num(order, "frozenBalance"));
				JsonObject p = position(acc, order.get("market").getAsString(), order.get("code").getAsString());
				if (p != null) {
					add(p, "frozen", -num(order, "frozenAmount"));
				}
				JsonObject o = new JsonObject();
				o.addProperty("entrustNo", no);
				req.retCode(0, "", o);
				return;
			}
		}
		req.retCode(2004, "该委托不可撤销", null);
	}

	/** A page of fills, newest first: those before the cursor positionStr ("-1": from the newest). */
	private JsonObject fills(JsonObject acc, String cursor, int rows) throws Exception {
		JsonArray fills = acc.getAsJsonArray("fills");
		int before = cursor == null || cursor.equals("-1") ? fills.size() + 1 : Integer.parseInt(cursor);
		JsonArray items = new JsonArray();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int last = before;
		for (int i = Math.min(before - 1, fills.size()); i >= 1 && items.size() < rows; i--) {
			JsonObject f = fills.get(i - 1).getAsJsonObject();
			HqInterface$Snapshot s = snapshot(f.get("market").getAsString(), f.get("code").getAsString());
			double px = num(f, "fillPrice"), amount = num(f, "amount");
			JsonObject o = new JsonObject();
			o.addProperty("stockCode", s.getSecurityCode());
			o.addProperty("stockName", s.getSecurityName());
			o.addProperty("exchangeType", f.get("market").getAsString().toUpperCase());
			o.addProperty("stockType", stockType(s));
			o.addProperty("entrustBs", f.get("bs").getAsInt());
			o.add("entrustType", f.get("entrustType"));
			o.addProperty("concludePrice", px);
			o.addProperty("concludeAmount", amount);
			o.addProperty("concludeBalance", round2(px * amount));
			o.addProperty("concludeTime", f.get("fillTime").getAsLong());
			o.addProperty("concludeTimeStr", fmt.format(new Date(f.get("fillTime").getAsLong())));
			o.addProperty("commissionStatus", 8);
			o.addProperty("commissionStatusStr", "已成交");
			items.add(o);
			last = i;
		}
		JsonObject o = new JsonObject();
		o.addProperty("positionStr", String.valueOf(last));
		o.add("items", items);
		return o;
	}
}
