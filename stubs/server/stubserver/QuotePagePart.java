package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The advisers' opinions on a stock that the quote page lists (app.advisor.example
 * /stock/opinion/list?stockcode=&start=&count=, table "stock_opinions", newest first).
 */
public final class QuotePagePart implements StubServer.Part {

	@Override
	public void register(StubServer server) {
		final State state = server.state;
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
}
