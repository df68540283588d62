package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the quote page asks besides the quotes: add or remove a stock of the signed-in user's
 * my-stock list (quotes.example /mystock/add and /mystock/delete, a posted SecuritySyncItem; the
 * stock goes to the user's first group of table "mystock_stocks", see MyStocksPart), the advisers'
 * opinions on a stock (app.advisor.example /stock/opinion/list, table "stock_opinions", newest
 * first, paged by start and count).
 */
public final class QuotePagePart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		final State state = server.state;
		server.route("quotes.example", "/mystock/add", req -> {
			JsonObject user = req.user();
			HqInterface$SecuritySyncItem item = HqInterface$SecuritySyncItem.parseFrom(req.body());
			String stockId = (item.getMarketType() == HqInterface$MarketType.SZ ? "sz" : "sh") + item.getSecurityCode();
			if (user == null) {
				req.bytes(retCode(HqInterface$RetCode.AccessTokenInvalid, "请先登录"));
				return;
			}
			if (MyStocksPart.sec(state, stockId) == null) {
				req.bytes(retCode(HqInterface$RetCode.StockNotExist, "no security " + stockId));
				return;
			}
			String userId = user.get("userId").getAsString();
			List<JsonObject> groups = MyStocksPart.groups(state, userId);
			long groupId = groups.isEmpty() ? 1 : groups.get(0).get("groupid").getAsLong();
			long id = 0;
			synchronized (state.table("mystock_stocks")) {
				for (JsonObject row : state.table("mystock_stocks")) {
					if (row.get("userid").getAsString().equals(userId) && row.get("stockid").getAsString().equals(stockId)) {
						req.bytes(retCode(HqInterface$RetCode.NoError, ""));
						return;
					}
					id = Math.max(id, row.get("id").getAsLong());
				}
				JsonObject row = new JsonObject();
				row.addProperty("id", id + 1);
				row.addProperty("userid", userId);
				row.addProperty("groupid", groupId);
				row.addProperty("stockid", stockId);
				row.addProperty("sn", MyStocksPart.stocks(state, userId, String.valueOf(groupId)).size() + 1);
				row.addProperty("addPrice", MyStocksPart.sec(state, stockId).close());
				state.table("mystock_stocks").add(row);
			}
			req.bytes(retCode(HqInterface$RetCode.NoError, ""));
		});
		server.route("quotes.example", "/mystock/delete", req -> {
			JsonObject user = req.user();
			HqInterface$SecuritySyncItem item = HqInterface$SecuritySyncItem.parseFrom(req.body());
			String stockId = (item.getMarketType() == HqInterface$MarketType.SZ ? "sz" : "sh") + item.getSecurityCode();
			if (user == null) {
				req.bytes(retCode(HqInterface$RetCode.AccessTokenInvalid, "请先登录"));
				return;
			}
			List<JsonObject> gone = new ArrayList<JsonObject>();
			synchronized (state.table("mystock_stocks")) {
				for (JsonObject row : state.table("mystock_stocks")) {
					if (row.get("userid").getAsString().equals(user.get("userId").getAsString())
							&& row.get("stockid").getAsString().equals(stockId)) {
						gone.add(row);
					}
				}
				state.table("mystock_stocks").removeAll(gone);
			}
			req.bytes(gone.isEmpty() ? retCode(HqInterface$RetCode.StockNotExist, "not in my stocks")
					: retCode(HqInterface$RetCode.NoError, ""));
		});
		server.route("app.advisor.example", "/stock/opinion/list", req -> {
			JsonArray list = new JsonArray();
			int start = req.intParam("start", 0), count = req.intParam("count", 10), n = 0;
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : state.table("stock_opinions")) {
				if (row.get("stockCode").getAsString().equals(req.param("stockcode"))) {
					rows.add(row);
				}
			}
			rows.sort((a, b) -> b.get("ctime").getAsString().compareTo(a.get("ctime").getAsString()));
			for (JsonObject row : rows) {
				if (n++ >= start && list.size() < count) {
					list.add(row);
				}
			}
			req.retCode(0, "", list);
		});
	}

	private static byte[] retCode(HqInterface$RetCode code, String msg) {
		return HqInterface$HqPackage.newBuilder().setRetCode(code).setMsg(msg).build().toByteArray();
	}
}
