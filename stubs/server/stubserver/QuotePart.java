package stubserver;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The quote servers' endpoints, on the hosts the app's code names, answered by a {@link QuoteBook}
 * over table "quotes" (stubs/data/quotes.json). Paths are /hq/{kind}/{market}/{type}/{code}
 * (the code is the last segment, the market the first), /rank/detail/{type}/{market}?order=, and
 * mapi.quotes.example/q_img/?q=cn|{s|i|f}&n=stock_price&c={columns}&i={code}.
 */
public final class QuotePart implements StubServer.Part {

	static final String[] HOSTS = { "quotes.example", "hq.quotes.example", "quote.example", "hq.example",
			"quote.broker.example" };

	/** The book over the state's quotes now (State.reset gives the table a new list). */
	private static QuoteBook book(Req req) {
		return new QuoteBook(req.state.table("quotes"));
	}

	@Override
	public void register(StubServer server) {
		for (String host : HOSTS) {
			server.route(host, "/hq/snapshot/", req -> {
				String[] p = req.pathAfter("/hq/snapshot/");
				req.bytes(book(req).snapshot(p[0], p[p.length - 1]));
			});
			server.route(host, "/hq/timeline/", req -> {
				String[] p = req.pathAfter("/hq/timeline/");
				req.bytes(book(req).timeline(p[0], p[p.length - 1], req.param("peroid"), req.intParam("maxId", 0)));
			});
			server.route(host, "/hq/kline/", req -> {
				String[] p = req.pathAfter("/hq/kline/");
				req.bytes(book(req).kline(p[0], p[p.length - 1], req.param("peroid"), req.param("minId"),
						req.intParam("minIndex", 0), req.intParam("count", 180)));
			});
			server.route(host, "/hq/netvalue/", req -> {
				String[] p = req.pathAfter("/hq/netvalue/");
				req.bytes(book(req).netValue(p[0], p[p.length - 1], req.intParam("minId", 0), req.intParam("count", 180)));
			});
			server.route(host, "/hq/tradedetail/", req -> {
				String[] p = req.pathAfter("/hq/tradedetail/");
				req.bytes(book(req).tradeDetail(p[0], p[p.length - 1]));
			});
			server.route(host, "/hq/quotations/", req -> {
				String[] p = req.pathAfter("/hq/quotations/");
				req.bytes(book(req).quotations(p[0], p[p.length - 1]));
			});
			server.route(host, "/hq/ztdt/", req -> {
				String[] p = req.pathAfter("/hq/ztdt/");
				req.bytes(book(req).ztdt(p[0], p[p.length - 1]));
			});
			server.route(host, "/rank/detail/", req -> {
				String[] p = req.pathAfter("/rank/detail/");
				req.bytes(book(req).rank(p[0], p.length > 1 ? p[1] : "", req.param("order")));
			});
		}
		server.route("mapi.quotes.example", "/q_img/", req -> {
			// the app encodes the whole query, so it is decoded before it is split
			Map<String, String> q = new HashMap<String, String>();
			for (String pair : URLDecoder.decode(req.ex.getRequestURI().getRawQuery(), "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			String kind = q.get("q");
			req.text(book(req).stockPrice(kind.substring(kind.indexOf('|') + 1), q.get("c"), q.get("i")));
		});
	}
}
