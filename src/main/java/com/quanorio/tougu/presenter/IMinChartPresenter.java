/*
 * Builds the quote screens' three requests, sends each through the base presenter's send with a
 * listener bound to getContext(), and turns each answer into a call on a hook that a screen
 * overrides. The stock_price text arrives as a string in onStockPrice, followed by
 * onStockPriceEnd. The trade detail arrives twice: first as raw text in onStockTradeMx, then
 * parsed from protobuf in onStockTradeMxSuccess. The opinion page arrives as the list inside its
 * JSON bean. The static helpers stand apart: toDBC normalises full-width characters, and
 * getStockFromDb scans the locally stored stock records.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import unnamed.StockInfo;

/**
 * The quote screens' requests: the stock_price text of a security, its trade detail and the
 * advisers' opinions on it; each answer comes back through the on... callbacks, which the screens
 * override.
 */
public class IMinChartPresenter extends BasePresenter {

	/** 观点每页条数 */
	public static final int OPINION_PAGE_SIZE = 10;

	public IMinChartPresenter(RequestHost host) {
		super(host);
	}

	/**
	 * 全角转半角（全角空格转为半角空格），null 仍为 null。
	 */
	public static String toDBC(String input) {
		// Null passes straight through, so callers can feed in optional fields without a check of
		// their own.
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 does not sit at the common offset from ASCII, so it is
			// mapped to a plain space on its own.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// Full-width forms U+FF01..U+FF5E sit 65248 above ASCII 0x21..0x7E. For example,
				// U+FF21 (full-width A, 65313) minus 65248 gives 65, which is 'A'. The strict
				// bounds leave U+FF00 and anything from U+FF5F up unchanged.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 在本地自选股中按代码（给出市场时同时按市场）查找，没有时返回 null。
	 */
	public static StockInfo getStockFromDb(String stockCode, String stockName, String market, String type) {
		return getStockFromDb(stockCode, market, type);
	}

	public static StockInfo getStockFromDb(String stockCode, String market, String type) {
		// Scans the records in their stored order and returns the first match, so when a code
		// appears twice the earlier record wins. A null stockCode never matches, so it gives null.
		Vector<StockInfo> records = LocalStockManagePresent.getDefault().getAllReadRecord();
		for (StockInfo info : records) {
			// A null or empty market matches any market, so a bare code finds the first record
			// with that code in whatever market. A given market must equal getMarketID exactly.
			if (info.getStockCode().equals(stockCode)
					&& (market == null || market.length() == 0 || market.equals(info.getMarketID()))) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 行情文本，query 为 "q=cn|s&n=stock_price&c=列名&i=代码"。
	 */
	public void requestStockPrice(String query) {
		String url;
		try {
			// The query is percent-encoded as UTF-8 and placed after the '?'.
			url = "http://mapi.quotes.example/q_img/?" + URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding throws, the method returns without sending anything, and neither hook is
			// called.
			return;
		}
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				onStockPrice(new String(response));
			}

			@Override
			public void onEnd(Request request) {
				// The base listener's end handling runs first; onStockPriceEnd follows, so a
				// screen can close its loading state there.
				super.onEnd(request);
				onStockPriceEnd();
			}
		}));
	}

	/**
	 * 个股成交明细（最近的成交，时间先后为序）。
	 */
	public void requestStockTradeMx(String stockCode) {
		// The market path segment is whatever convertMarketTypeFromCode returns with "cn."
		// removed; the code itself follows it in the path.
		String market = CommonUtils.convertMarketTypeFromCode(stockCode).replace("cn.", "");
		String url = String.format("http://quotes.example/hq/tradedetail/%s/stock/%s", market, stockCode);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				// The raw bytes are handed on as text before any parsing, so this hook fires even
				// when the protobuf parse below fails.
				onStockTradeMx(new String(response));
				try {
					HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(response);
					// Only a return code whose number is 0 passes the trade list on. Other codes
					// end silently, and a parse IOException is printed and dropped.
					if (hqPackage.getRetCode().getNumber() == 0) {
						onStockTradeMxSuccess(hqPackage.getTradeDetailList().getTradeDetailList());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * 个股相关观点，start 为已有条数（下一页从它开始）。
	 */
	public void requestStockOpinion(String stockCode, String stockName, int start) {
		// start and OPINION_PAGE_SIZE go in as start and count. With 20 opinions already shown,
		// start=20&count=10 asks for the next ten.
		String url = String.format(ApiHost.ITOUGU_JRJ_COM_CN + "/stock/opinion/list?stockcode=%s&start=%d&count=%d",
				stockCode, start, OPINION_PAGE_SIZE);
		send(new JsonRequest<StockOpinionListBean>(0, url,
				new RequestHandlerListener<StockOpinionListBean>(getContext()) {
					@Override
					public void onSuccess(String id, StockOpinionListBean result) {
						onStockOpinion(result.getData());
					}
				}, StockOpinionListBean.class));
	}

	public void onStockPrice(String result) {
	}

	public void onStockPriceEnd() {
	}

	public void onStockTradeMx(String result) {
	}

	public void onStockTradeMxSuccess(List<HqInterface$TradeDetail> tradeDetailList) {
	}

	public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> result) {
	}

	public void onSysnMyStock() {
	}

	public void onStockOrderSysn() {
	}
}
