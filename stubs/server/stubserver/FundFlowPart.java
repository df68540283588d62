package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A stock's fund flows, from the quote book's stored days (table "quotes"): each day's turnover
 * is split into buying and selling by its outer and inner volume, and the large orders, taken as
 * {@link #MAIN} of either side, are the main force, the rest retail.
 * zj.hqquery.example/szj.do?c=l&ids={code} answers today's figures as {@code var ZJData={...}};
 * zjl1.flashdata2.example/flowhistory/share/{code}_5days.js the net main inflow of the last five
 * days, newest first, as JSON.
 */
public final class FundFlowPart implements StubServer.Part {

	static final double MAIN = 0.45;

	@Override
	public void register(StubServer server) {
		server.route("zj.hqquery.example", "/szj.do", req -> {
			QuoteBook.Sec sec = stock(req.state.table("quotes"), req.param("ids"));
			if (sec == null) {
				req.text("var ZJData={\"Column\":{},\"HqData\":[],\"Summary\":{}}");
				return;
			}
			double[] f = flows(sec, sec.last());
			req.text("var ZJData={\"Column\":{\"id\":0,\"zlb\":1,\"zls\":2,\"yzb\":3,\"yzs\":4,\"zlin\":5},"
					+ "\"HqData\":[[\"" + sec.code + "\"," + Math.round(f[0]) + "," + Math.round(f[1]) + ","
					+ Math.round(f[2]) + "," + Math.round(f[3]) + "," + Math.round(f[0] - f[1]) + "]],"
					+ "\"Summary\":{\"hqtime\":\"" + sec.dates[sec.last()] + "\"}}");
		});
		server.route("zjl1.flashdata2.example", "/flowhistory/share/", req -> {
			String file = req.pathAfter("/flowhistory/share/")[0];
			QuoteBook.Sec sec = stock(req.state.table("quotes"), file.substring(0, file.indexOf('_')));
			JsonArray days = new JsonArray();
			for (int d = sec == null ? -1 : sec.last(); d >= 0 && days.size() < 5; d--) {
				double[] f = flows(sec, d);
				JsonObject day = new JsonObject();
				day.addProperty("date", sec.dates[d]);
				day.addProperty("zin", Math.round(f[0] - f[1]));
				days.add(day);
			}
			req.json(days);
		});
	}

	private static QuoteBook.Sec stock(List<JsonObject> quotes, String code) {
		synchronized (quotes) {
			for (JsonObject row : quotes) {
				if (row.get("code").getAsString().equals(code) && row.get("type").getAsString().equals("stock")) {
					return new QuoteBook.Sec(row);
				}
			}
		}
		return null;
	}

	/** Main buy, main sell, retail buy, retail sell (yuan) of day d. */
	static double[] flows(QuoteBook.Sec sec, int d) {
		QuoteBook.Day day = new QuoteBook.Day(sec, d);
		double outer = day.volume(true), inner = day.volume(false);
		double buy = day.value * outer / (outer + inner), sell = day.value * inner / (outer + inner);
		return new double[] { buy * MAIN, sell * MAIN, buy * (1 - MAIN), sell * (1 - MAIN) };
	}
}
