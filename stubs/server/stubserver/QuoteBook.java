package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$ChangeRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HotInduRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$IncRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduStockRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RankList;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SlideRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$TurnOverRank;
import com.quanorio.tougu.net.result.tougu.HqInterface$ztdtPx;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quote servers' data: each security's stored daily bars (table "quotes", seeded from
 * stubs/data/quotes.json: date, open, high, low, close, volume in lots; funds also their net
 * values), from which every answer is computed. The last stored day is the latest session, now
 * closed. A day's minute line runs from the open through its low and high (or high and low) to
 * the close, with most volume near the open and the close. Answers are HqPackage bytes; an
 * unknown code answers RetCode StockNotExist. Ratios named Ratio are fractions (0.0123), the
 * rankings' Radio fields percents (1.23); fund net values are sent times 10000.
 */
public final class QuoteBook {

	/** The stock_price columns of /hq/quotations, in the order of the old quote screens. */
	public static final String QUOTATION_COLUMNS = "id,stp,lcp,op,np,pl,hlp,hp,lp,tm,ta,sl,tr,ape,tmv,"
			+ "sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";

	/** Minute points of a day: 09:30, 09:31 to 11:30, 13:01 to 15:00. */
	static final int POINTS = 241;

	private final List<JsonObject> rows;

	public QuoteBook(List<JsonObject> rows) {
		this.rows = rows;
	}

	/** One stored security and its days, oldest first. */
	static final class Sec {
		final JsonObject row;
		final String market, code, name, type;
		final String[] dates;
		final double[][] bars;

		Sec(JsonObject row) {
			this.row = row;
			market = row.get("market").getAsString();
			code = row.get("code").getAsString();
			name = row.get("name").getAsString();
			type = row.get("type").getAsString();
			JsonArray days = row.getAsJsonArray("days");
			dates = new String[days.size()];
			bars = new double[days.size()][5];
			for (int i = 0; i < dates.length; i++) {
				JsonArray d = days.get(i).getAsJsonArray();
				dates[i] = d.get(0).getAsString();
				for (int j = 0; j < 5; j++) {
					bars[i][j] = d.get(j + 1).getAsDouble();
				}
			}
		}

		int last() {
			return dates.length - 1;
		}

		double close() {
			return bars[last()][3];
		}

		double preClose(int day) {
			return day > 0 ? bars[day - 1][3] : bars[day][0];
		}

		String text(String field) {
			return row.has(field) ? row.get(field).getAsString() : "";
		}

		double num(String field) {
			return row.has(field) ? row.get(field).getAsDouble() : 0;
		}

		boolean isStock() {
			return type.equals("stock");
		}

		double round(double price) {
			double scale = type.equals("fund") ? 1000 : 100;
			return Math.round(price * scale) / scale;
		}

		HqInterface$MarketType marketType() {
			return market.equals("sz") ? HqInterface$MarketType.SZ : HqInterface$MarketType.SH;
		}

		double changePercent() {
			return (close() - preClose(last())) / preClose(last()) * 100;
		}

		double amplitudePercent() {
			return (bars[last()][1] - bars[last()][2]) / preClose(last()) * 100;
		}

		double turnoverPercent() {
			double shares = num("floatShare");
			return shares > 0 ? bars[last()][4] * 100 / shares * 100 : 0;
		}
	}

	/** A day's minute line: prices[i] and volumes[i] (lots) of point i. */
	static final class Day {
		final double[] prices = new double[POINTS];
		final long[] volumes = new long[POINTS];
		double value;

		Day(Sec sec, int day) {
			double[] bar = sec.bars[day];
			boolean up = bar[3] >= bar[0];
			double[] x = { 0, 60, 170, POINTS - 1 };
			double[] y = { bar[0], up ? bar[2] : bar[1], up ? bar[1] : bar[2], bar[3] };
			double[] weight = new double[POINTS];
			double sum = 0;
			for (int i = 0; i < POINTS; i++) {
				int k = i < x[1] ? 0 : i < x[2] ? 1 : 2;
				prices[i] = sec.round(y[k] + (y[k + 1] - y[k]) * (i - x[k]) / (x[k + 1] - x[k]));
				weight[i] = 1 + 2 * Math.exp(-i / 20.0) + Math.exp((i - POINTS + 1) / 20.0);
				sum += weight[i];
			}
			long total = (long) bar[4], given = 0;
			for (int i = 0; i < POINTS; i++) {
				volumes[i] = i == POINTS - 1 ? total - given : (long) (total * weight[i] / sum);
				given += volumes[i];
				value += volumes[i] * 100 * prices[i];
			}
		}

		/** Volume traded above the price before (outer) or below it (inner); at the same price, half each. */
		long volume(boolean outer) {
			long v = 0;
			for (int i = 1; i < POINTS; i++) {
				v += prices[i] == prices[i - 1] ? volumes[i] / 2 : prices[i] > prices[i - 1] == outer ? volumes[i] : 0;
			}
			return v;
		}
	}

	/** "HHmm" of minute point i. */
	static String time(int i) {
		int minutes = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + i - 120;
		return String.format("%02d%02d", minutes / 60, minutes % 60);
	}

	private Sec find(String market, String code) {
		synchronized (rows) {
			for (JsonObject row : rows) {
				if (row.get("code").getAsString().equals(code) && row.get("market").getAsString().equals(market)) {
					return new Sec(row);
				}
			}
		}
		return null;
	}

	private List<Sec> all() {
		List<Sec> list = new ArrayList<Sec>();
		synchronized (rows) {
			for (JsonObject row : rows) {
				list.add(new Sec(row));
			}
		}
		return list;
	}

	private static byte[] noSuchCode(String market, String code) {
		return HqInterface$HqPackage.newBuilder().setRetCode(HqInterface$RetCode.StockNotExist)
				.setMsg("no security " + market + "/" + code).build().toByteArray();
	}

	private static HqInterface$HqPackage.Builder ok() {
		return HqInterface$HqPackage.newBuilder().setRetCode(HqInterface$RetCode.NoError);
	}

	/** /hq/snapshot: the latest session's snapshot. */
	public byte[] snapshot(String market, String code) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		return ok().setSnapshot(snapshotOf(sec)).build().toByteArray();
	}

	HqInterface$Snapshot snapshotOf(Sec sec) {
		int d = sec.last();
		double[] bar = sec.bars[d];
		double pre = sec.preClose(d);
		Day day = new Day(sec, d);
		HqInterface$Snapshot.Builder b = HqInterface$Snapshot.newBuilder().setSecurityCode(sec.code)
				.setSecurityName(sec.name).setMarketType(sec.marketType()).setDate(sec.dates[d]).setTime("150000")
				.setMarketstatus(HqInterface$MarketStatus.MARKET_CLOSED)
				.setTradingStatus(HqInterface$TradingStatus.TRADING_STATUS_NORMAL)
				.setPreClosePx((float) pre).setOpenPx((float) bar[0]).setHighPx((float) bar[1])
				.setLowPx((float) bar[2]).setLastPx((float) bar[3]).setPxChg((float) sec.round(bar[3] - pre))
				.setPxChgRatio((float) ((bar[3] - pre) / pre)).setPxAmplitude((float) ((bar[1] - bar[2]) / pre))
				.setTradeVolume(bar[4]).setTradeValue(day.value)
				.setInnerVolume(day.volume(false)).setOuterVolume(day.volume(true));
		double top = 0, low = Double.MAX_VALUE, before = 0;
		for (int i = 0; i <= d; i++) {
			top = Math.max(top, sec.bars[i][1]);
			low = Math.min(low, sec.bars[i][2]);
			if (i >= d - 5 && i < d) {
				before += sec.bars[i][4] / Math.min(5, d);
			}
		}
		b.setFiveTwoTopPx((float) top).setFiveTwolowestPx((float) low);
		b.setNLiangbi((float) (before > 0 ? bar[4] / before : 0));
		if (sec.type.equals("index")) {
			b.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_INDEX);
			int inc = 0, hor = 0, slide = 0;
			for (Sec s : all()) {
				if (s.isStock() && s.market.equals(sec.market)) {
					double c = s.changePercent();
					inc += c > 0 ? 1 : 0;
					hor += c == 0 ? 1 : 0;
					slide += c < 0 ? 1 : 0;
				}
			}
			return b.setIncNum(inc).setHorNum(hor).setSlideNum(slide).build();
		}
		b.setHardenPrice((float) sec.round(pre * 1.1)).setDropstopPrice((float) sec.round(pre * 0.9));
		long buy = 0, sell = 0;
		for (int k = 1; k <= 5; k++) {
			buy += bookVolume(bar, k, true);
			sell += bookVolume(bar, k, false);
		}
		b.setNWeibi((float) ((buy - sell) * 100.0 / (buy + sell)));
		if (sec.type.equals("fund")) {
			JsonArray nav = sec.row.getAsJsonArray("nav");
			JsonArray latest = nav.get(nav.size() - 1).getAsJsonArray();
			double value = latest.get(1).getAsDouble();
			return b.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_FUND)
					.setNetValue((float) (value * 10000)).setAccumNet((float) (latest.get(2).getAsDouble() * 10000))
					.setDiscountRadio((float) ((bar[3] - value) / value * 100)).build();
		}
		double eps = sec.num("eps");
		return b.setSecurityType(HqInterface$SecurityType.SECURITY_TYPE_STOCK).setNEPS((float) eps)
				.setPe((float) (eps > 0 ? bar[3] / eps : 0)).setLlTotalShare((float) sec.num("totalShare"))
				.setLlPFShare((float) sec.num("floatShare")).setMarketValue(sec.num("totalShare") * bar[3])
				.setCirculationMarketValue(sec.num("floatShare") * bar[3])
				.setTurnOver((float) (sec.turnoverPercent() / 100)).build();
	}

	/** Lots at book level k (1 to 5) of the bids or asks, from the day's volume. */
	static long bookVolume(double[] bar, int k, boolean bid) {
		return Math.max(1, Math.round(bar[4] * (bid ? 6 - k : k + 1) / 1500));
	}

	/** /hq/timeline: peroid "min" gives today's points after maxId, "fiveday" the last five days. */
	public byte[] timeline(String market, String code, String period, int maxId) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		if ("fiveday".equals(period)) {
			HqInterface$DayTimelineList.Builder list = HqInterface$DayTimelineList.newBuilder();
			for (int d = Math.max(0, sec.last() - 4); d <= sec.last(); d++) {
				list.addDayTimeLine(dayTimeLine(sec, d, 0));
			}
			return ok().setDayTimelineList(list.build()).build().toByteArray();
		}
		return ok().setDayTimeLine(dayTimeLine(sec, sec.last(), maxId)).build().toByteArray();
	}

	private static HqInterface$DayTimeLine dayTimeLine(Sec sec, int d, int maxId) {
		Day day = new Day(sec, d);
		HqInterface$DayTimeLine.Builder b = HqInterface$DayTimeLine.newBuilder().setDate(sec.dates[d])
				.setPreClosePx((float) sec.preClose(d)).setMaxId(POINTS);
		double value = 0;
		long volume = 0;
		for (int i = 0; i < POINTS; i++) {
			double pointValue = day.volumes[i] * 100 * day.prices[i];
			value += pointValue;
			volume += day.volumes[i];
			if (i + 1 > maxId) {
				b.addTimeLine(HqInterface$TimeLine.newBuilder().setId(i + 1).setTime(time(i))
						.setLastPx((float) day.prices[i])
						.setAvgPx((float) (volume > 0 ? value / volume / 100 : day.prices[i]))
						.setTradeVolume(day.volumes[i]).setTradeValue(pointValue).build());
			}
		}
		return b.build();
	}

	/**
	 * /hq/kline: bars of peroid day, week, month or min5/min15/min30/min60, oldest first (the app
	 * reads each to the front, so its item 0 is the latest); without minId the newest count bars,
	 * with minId (and minIndex for minute bars; the oldest bar the chart holds) the count bars up
	 * to that one, as the charts replace their last (oldest) bar and append the rest.
	 */
	public byte[] kline(String market, String code, String period, String minId, int minIndex, int count) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		List<HqInterface$Kline> bars = bars(sec, period);
		int to = bars.size();
		if (minId != null && minId.length() > 0) {
			to = 0;
			for (int i = 0; i < bars.size(); i++) {
				HqInterface$Kline k = bars.get(i);
				int c = k.getId().compareTo(minId);
				if (c < 0 || c == 0 && k.getMinIndex() <= minIndex) {
					to = i + 1;
				}
			}
		}
		HqInterface$KlineList.Builder list = HqInterface$KlineList.newBuilder();
		for (int i = Math.max(0, to - count); i < to; i++) {
			list.addKline(bars.get(i));
		}
		return ok().setKlineList(list.build()).build().toByteArray();
	}

	private static List<HqInterface$Kline> bars(Sec sec, String period) {
		List<HqInterface$Kline> list = new ArrayList<HqInterface$Kline>();
		double pre = sec.preClose(0);
		if (period.startsWith("min")) {
			int n = Integer.parseInt(period.substring(3));
			for (int d = 0; d <= sec.last(); d++) {
				Day day = new Day(sec, d);
				for (int k = 0; k * n < POINTS - 1; k++) {
					int first = k * n + (k == 0 ? 0 : 1), end = (k + 1) * n;
					double open = day.prices[first], high = open, low = open, value = 0;
					long volume = 0;
					for (int i = first; i <= end; i++) {
						high = Math.max(high, day.prices[i]);
						low = Math.min(low, day.prices[i]);
						volume += day.volumes[i];
						value += day.volumes[i] * 100 * day.prices[i];
					}
					list.add(kline(sec.dates[d], time(end), k + 1, open, high, low, day.prices[end], pre, volume, value));
					pre = day.prices[end];
				}
			}
			return list;
		}
		DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
		double[] g = null;
		String last = null, key = null;
		for (int d = 0; d <= sec.last(); d++) {
			LocalDate date = LocalDate.parse(sec.dates[d], f);
			String k = period.equals("week") ? date.get(IsoFields.WEEK_BASED_YEAR) + "-" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
					: period.equals("month") ? sec.dates[d].substring(0, 6) : sec.dates[d];
			double[] bar = sec.bars[d];
			double value = new Day(sec, d).value;
			if (!k.equals(key)) {
				if (g != null) {
					list.add(kline(last, "", 0, g[0], g[1], g[2], g[3], pre, (long) g[4], g[5]));
					pre = g[3];
				}
				g = new double[] { bar[0], bar[1], bar[2], bar[3], 0, 0 };
				key = k;
			}
			g[1] = Math.max(g[1], bar[1]);
			g[2] = Math.min(g[2], bar[2]);
			g[3] = bar[3];
			g[4] += bar[4];
			g[5] += value;
			last = sec.dates[d];
		}
		list.add(kline(last, "", 0, g[0], g[1], g[2], g[3], pre, (long) g[4], g[5]));
		return list;
	}

	private static HqInterface$Kline kline(String id, String time, int minIndex, double open, double high,
			double low, double close, double pre, long volume, double value) {
		return HqInterface$Kline.newBuilder().setId(id).setTime(time).setMinIndex(minIndex).setOpenPx((float) open)
				.setHighPx((float) high).setLowPx((float) low).setLastPx((float) close).setPreClosePx((float) pre)
				.setPxChgRatio((float) ((close - pre) / pre)).setTradeVolume(volume).setTradeValue(value).build();
	}

	/**
	 * /hq/netvalue: a fund's net values (times 10000), oldest first (read as the K-line); minId 0
	 * gives the newest count, another minId (the oldest date the chart holds) the count before it.
	 */
	public byte[] netValue(String market, String code, int minId, int count) {
		Sec sec = find(market, code);
		if (sec == null || !sec.row.has("nav")) {
			return noSuchCode(market, code);
		}
		JsonArray nav = sec.row.getAsJsonArray("nav");
		HqInterface$FundNetValueList.Builder list = HqInterface$FundNetValueList.newBuilder();
		int to = nav.size();
		while (minId > 0 && to > 0 && Integer.parseInt(nav.get(to - 1).getAsJsonArray().get(0).getAsString()) >= minId) {
			to--;
		}
		for (int i = Math.max(0, to - count); i < to; i++) {
			JsonArray v = nav.get(i).getAsJsonArray();
			double value = v.get(1).getAsDouble();
			double pre = i > 0 ? nav.get(i - 1).getAsJsonArray().get(1).getAsDouble() : value;
			list.addFundNetValue(HqInterface$FundNetValue.newBuilder().setDate(v.get(0).getAsString())
					.setNetValue((float) (value * 10000)).setPxChg((float) (value - pre))
					.setPxChgRadio((float) ((value - pre) / pre)).build());
		}
		return ok().setFundNetValueList(list.build()).build().toByteArray();
	}

	/** /hq/tradedetail: the latest session's last 30 minutes as trades, oldest first. */
	public byte[] tradeDetail(String market, String code) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		Day day = new Day(sec, sec.last());
		HqInterface$TradeDetailList.Builder list = HqInterface$TradeDetailList.newBuilder();
		for (int i = POINTS - 30; i < POINTS; i++) {
			list.addTradeDetail(HqInterface$TradeDetail.newBuilder().setTradeTime(time(i) + "00")
					.setTradePx((float) day.prices[i]).setTradeNum((int) day.volumes[i])
					.setTradeType(day.prices[i] >= day.prices[i - 1] ? HqInterface$TradeType.Buy : HqInterface$TradeType.Sell)
					.build());
		}
		return ok().setTradeDetailList(list.build()).build().toByteArray();
	}

	/**
	 * /hq/quotations: the five-level book. One generation of the quote screens reads this answer
	 * as an HqPackage, the other as the text {@code var stock_price={...};}, found by its start in
	 * the body: so the package's Msg (written first, after the RetCode) carries that text.
	 */
	public byte[] quotations(String market, String code) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		HqInterface$TradeDetailList.Builder buy = HqInterface$TradeDetailList.newBuilder();
		HqInterface$TradeDetailList.Builder sell = HqInterface$TradeDetailList.newBuilder();
		for (int k = 1; k <= 5 && !sec.type.equals("index"); k++) {
			buy.addTradeDetail(level(sec, k, true));
			sell.addTradeDetail(level(sec, k, false));
		}
		HqInterface$BuyingAndSelling book = HqInterface$BuyingAndSelling.newBuilder().setBuy(buy.build())
				.setSell(sell.build()).build();
		return ok().setMsg(stockPriceText(sec, QUOTATION_COLUMNS)).setBuyingAndSelling(book).build().toByteArray();
	}

	private static HqInterface$TradeDetail level(Sec sec, int k, boolean bid) {
		double tick = sec.type.equals("fund") ? 0.001 : 0.01;
		double close = sec.close();
		return HqInterface$TradeDetail.newBuilder()
				.setTradeType(bid ? HqInterface$TradeType.Buy : HqInterface$TradeType.Sell)
				.setTradePx((float) sec.round(bid ? close - (k - 1) * tick : close + k * tick))
				.setTradeNum((int) bookVolume(sec.bars[sec.last()], k, bid)).build();
	}

	/**
	 * The stock_price text of the latest session: {@code var stock_price={"Column":{name:index},
	 * "HqData":[[values]]};} with the asked columns (id code, stp suspended flag, lcp, op, np, hp,
	 * lp prices, hlp change, pl change percent, sl amplitude percent, tr turnover percent, ta lots,
	 * tm amount, ape P/E, tmv market value, ba/bp and sa/sp the book's bids and asks).
	 */
	static String stockPriceText(Sec sec, String columns) {
		double[] bar = sec.bars[sec.last()];
		double pre = sec.preClose(sec.last());
		double eps = sec.num("eps");
		StringBuilder column = new StringBuilder(), data = new StringBuilder();
		String[] names = columns.split(",");
		for (int i = 0; i < names.length; i++) {
			String c = names[i];
			Object v;
			if (c.equals("id")) {
				v = "\"" + sec.code + "\"";
			} else if (c.equals("stp")) {
				v = 0;
			} else if (c.matches("[bs][ap][1-5]")) {
				int k = c.charAt(2) - '0';
				boolean bid = c.charAt(0) == 'b';
				if (sec.type.equals("index")) {
					v = 0;
				} else if (c.charAt(1) == 'a') {
					v = bookVolume(bar, k, bid);
				} else {
					v = level(sec, k, bid).getTradePx();
				}
			} else {
				Map<String, Double> values = new LinkedHashMap<String, Double>();
				values.put("lcp", pre);
				values.put("op", bar[0]);
				values.put("np", bar[3]);
				values.put("hp", bar[1]);
				values.put("lp", bar[2]);
				values.put("hlp", sec.round(bar[3] - pre));
				values.put("pl", Math.round(sec.changePercent() * 100) / 100.0);
				values.put("sl", Math.round(sec.amplitudePercent() * 100) / 100.0);
				values.put("tr", Math.round(sec.turnoverPercent() * 100) / 100.0);
				values.put("ta", bar[4]);
				values.put("tm", (double) Math.round(new Day(sec, sec.last()).value));
				values.put("ape", eps > 0 ? Math.round(bar[3] / eps * 100) / 100.0 : 0);
				values.put("tmv", (double) Math.round(sec.num("totalShare") * bar[3]));
				v = values.containsKey(c) ? values.get(c) : 0;
			}
			column.append(i > 0 ? "," : "").append('"').append(c).append("\":").append(i);
			data.append(i > 0 ? "," : "").append(v);
		}
		return "var stock_price={\"Column\":{" + column + "},\"HqData\":[[" + data + "]]};";
	}

	/**
	 * The stock_price query {@code q=cn|<s|i|f>&n=stock_price&c=<columns>&i=<code>}: the security
	 * of that kind (s stock, i index, f fund) and code, else a text with no row.
	 */
	public String stockPrice(String kind, String columns, String code) {
		String type = kind.equals("i") ? "index" : kind.equals("f") ? "fund" : "stock";
		for (Sec sec : all()) {
			if (sec.code.equals(code) && sec.type.equals(type)) {
				return stockPriceText(sec, columns);
			}
		}
		return "var stock_price={\"Column\":{},\"HqData\":[]};";
	}

	/** /hq/ztdt: the limit-up and limit-down prices (ten percent off the previous close). */
	public byte[] ztdt(String market, String code) {
		Sec sec = find(market, code);
		if (sec == null) {
			return noSuchCode(market, code);
		}
		double pre = sec.preClose(sec.last());
		return ok().setZtdtPx(HqInterface$ztdtPx.newBuilder().setHighLimit((float) sec.round(pre * 1.1))
				.setLowLimit((float) sec.round(pre * 0.9)).setNLastPx((float) sec.close())
				.setNPreClosePx((float) pre).build()).build().toByteArray();
	}

	/**
	 * /rank/detail/{type}/{market}?order=asc|desc: the ranking of the latest session. inc and slide
	 * rank stocks by change, change by amplitude, turnover by turnover, hot the industries by their
	 * stocks' mean change (led by the stock that rose most), fund_open/close/etf/lof the funds of
	 * that kind by change, and any other type is an industry code whose stocks are ranked by
	 * change. A market of sh or sz keeps that market's securities; any other value keeps all.
	 */
	public byte[] rank(String type, String market, String order) {
		final int sign = "asc".equals(order) ? 1 : -1;
		final String by = type;
		boolean industry = false;
		List<Sec> secs = new ArrayList<Sec>();
		for (Sec s : all()) {
			industry |= s.isStock() && type.equals(s.text("induCode"));
		}
		for (Sec s : all()) {
			boolean kind = type.startsWith("fund_") ? type.equals("fund_" + s.text("fundType"))
					: s.isStock() && (!industry || type.equals(s.text("induCode")));
			if (kind && (!market.matches("sh|sz") || s.market.equals(market))) {
				secs.add(s);
			}
		}
		Collections.sort(secs, new Comparator<Sec>() {
			@Override
			public int compare(Sec a, Sec b) {
				return sign * Double.compare(measure(a, by), measure(b, by));
			}
		});
		HqInterface$RankList.Builder list = HqInterface$RankList.newBuilder()
				.setMarketstatus(HqInterface$MarketStatus.MARKET_CLOSED);
		if (type.equals("hot")) {
			return ok().setRankList(list.setHotInduRank(industries(secs, sign)).build()).build().toByteArray();
		}
		HqInterface$IncRank.Builder inc = HqInterface$IncRank.newBuilder();
		HqInterface$SlideRank.Builder slide = HqInterface$SlideRank.newBuilder();
		HqInterface$ChangeRank.Builder change = HqInterface$ChangeRank.newBuilder();
		HqInterface$TurnOverRank.Builder turnover = HqInterface$TurnOverRank.newBuilder();
		HqInterface$InduStockRank.Builder indu = HqInterface$InduStockRank.newBuilder();
		for (Sec s : secs) {
			HqInterface$InduSecuritySummary item = HqInterface$InduSecuritySummary.newBuilder()
					.setSecurityCode(s.code).setSecurityName(s.name).setMarketType(s.marketType())
					.setLastPx((float) s.close()).setTradingStatus(HqInterface$TradingStatus.TRADING_STATUS_NORMAL)
					.setPxIncRadio((float) s.changePercent()).setPxSlideRadio((float) s.changePercent())
					.setPxVibRadio((float) s.amplitudePercent()).setPxTurnoverRadio((float) s.turnoverPercent())
					.build();
			inc.addItem(item);
			slide.addItem(item);
			change.addItem(item);
			turnover.addItem(item);
			indu.addItem(item);
		}
		if (type.equals("inc")) {
			list.setIncRank(inc.build());
		} else if (type.equals("slide")) {
			list.setSlideRank(slide.build());
		} else if (type.equals("change")) {
			list.setChangeRank(change.build());
		} else if (type.equals("turnover")) {
			list.setTurnoverRank(turnover.build());
		} else if (type.equals("fund_open")) {
			list.setFundOpenRank(inc.build());
		} else if (type.equals("fund_close")) {
			list.setFundCloseRank(inc.build());
		} else if (type.equals("fund_etf")) {
			list.setFundEtfRank(inc.build());
		} else if (type.equals("fund_lof")) {
			list.setFundLofRank(inc.build());
		} else {
			list.setInduStockRank(indu.build());
		}
		return ok().setRankList(list.build()).build().toByteArray();
	}

	static double measure(Sec s, String type) {
		return type.equals("change") ? s.amplitudePercent() : type.equals("turnover") ? s.turnoverPercent() : s.changePercent();
	}

	/** The industries of the stocks, ranked by their stocks' mean change; each led by its top riser. */
	private static HqInterface$HotInduRank industries(List<Sec> secs, final int sign) {
		final Map<String, List<Sec>> groups = new LinkedHashMap<String, List<Sec>>();
		for (Sec s : secs) {
			if (!groups.containsKey(s.text("induCode"))) {
				groups.put(s.text("induCode"), new ArrayList<Sec>());
			}
			groups.get(s.text("induCode")).add(s);
		}
		List<String> codes = new ArrayList<String>(groups.keySet());
		Collections.sort(codes, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return sign * Double.compare(meanChange(groups.get(a)), meanChange(groups.get(b)));
			}
		});
		HqInterface$HotInduRank.Builder rank = HqInterface$HotInduRank.newBuilder();
		for (String code : codes) {
			Sec lead = null;
			for (Sec s : groups.get(code)) {
				lead = lead == null || s.changePercent() > lead.changePercent() ? s : lead;
			}
			rank.addItem(HqInterface$InduSummary.newBuilder().setInduCode(code).setInduName(lead.text("indu"))
					.setIndupxChgRadio((float) meanChange(groups.get(code))).setMarketType(lead.marketType())
					.setSecurityCode(lead.code).setSecurityName(lead.name).setLastPx((float) lead.close())
					.setPxChgRadio((float) lead.changePercent()).build());
		}
		return rank.build();
	}

	static double meanChange(List<Sec> secs) {
		double sum = 0;
		for (Sec s : secs) {
			sum += s.changePercent();
		}
		return sum / secs.size();
	}
}
