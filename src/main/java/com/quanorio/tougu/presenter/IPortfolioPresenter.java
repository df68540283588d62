/*
 * Sends each portfolio request as a JsonRequest whose listener shows the server's message on
 * failure and forwards the result's data to a hook that subclasses override. The holding and
 * trade-info requests wrap themselves in a progress dialog only when showDialog is true. Buy and
 * sell both go through trade, which always shows the dialog; they differ only in the type they
 * send. The holding request also signals its end through onPortfolioHoldingEnd, with or without a
 * dialog. The static helpers map values to display colours and build a tip popup for callers to
 * place.
 */
package com.quanorio.tougu.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioCreatResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioTradeInfoResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * A user portfolio on the server: its holdings, how much of a stock it can trade, orders (buy,
 * sell) and its base details. Each answer comes back through the on... methods, which do nothing
 * here; a refused request shows the server's message.
 */
public class IPortfolioPresenter extends BasePresenter {

	/**
	 * pid is a long filled in through %s, so it appears as its decimal digits.
	 */
	public static final String HOLDING = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/holding.jspa?pid=%s";
	public static final String TRADE_INFO = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/tradeInfo.jspa?pid=%s&stockCode=%s";
	public static final String TRADE = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/trade.jspa";
	public static final String BASE_DETAIL = ApiHost.ITOUGU_JRJ_COM_CN + "/wireless/portfolio/detail.jspa?pid=%s";

	/** The colours of the industry sections, in turn. */
	private static final int[] POSITION_COLORS = { 0xFFF24439, 0xFFFF9B2E, 0xFFFFD22E, 0xFF2DC578, 0xFF4C86C6,
			0xFF9B6BD6 };

	public IPortfolioPresenter(RequestHost host) {
		super(host);
	}

	public void requestPortfolioHolding(long pid, final boolean showDialog) {
		send(new JsonRequest<PortfolioHoldingResult>(Request.Method.GET, String.format(HOLDING, pid),
				new RequestHandlerListener<PortfolioHoldingResult>(getContext()) {
					@Override
					public void onStart(Request request) {
						if (showDialog) {
							showDialog(request);
						}
					}

					@Override
					public void onEnd(Request request) {
						if (showDialog) {
							hideDialog(request);
						}
						// Called in onEnd after the optional hide, so it runs whether or not a
						// dialog was shown.
						onPortfolioHoldingEnd();
					}

					@Override
					public void onSuccess(String id, PortfolioHoldingResult result) {
						onPortfolioHolding(result.getData());
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						showToast(msg);
					}
				}, PortfolioHoldingResult.class));
	}

	public void requestPortfolioTradeInfo(long pid, String stockCode, final boolean showDialog) {
		send(new JsonRequest<PortfolioTradeInfoResult>(Request.Method.GET, String.format(TRADE_INFO, pid, stockCode),
				new RequestHandlerListener<PortfolioTradeInfoResult>(getContext()) {
					@Override
					public void onStart(Request request) {
						if (showDialog) {
							showDialog(request);
						}
					}

					@Override
					public void onEnd(Request request) {
						// Unlike the holding request, trade info has no end hook; a screen learns
						// the outcome only through onPortfolioTradeInfo or the toast.
						if (showDialog) {
							hideDialog(request);
						}
					}

					@Override
					public void onSuccess(String id, PortfolioTradeInfoResult result) {
						onPortfolioTradeInfo(result.getData());
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						showToast(msg);
					}
				}, PortfolioTradeInfoResult.class));
	}

	public void requestPortfolioBuy(long pid, String stockCode, String amount, String price) {
		trade(pid, stockCode, amount, price, 1);
	}

	public void requestPortfolioSell(long pid, String stockCode, String amount, String price) {
		trade(pid, stockCode, amount, price, 2);
	}

	/** type 1 buys, 2 sells. */
	private void trade(long pid, String stockCode, String amount, String price, final int type) {
		Map<String, String> params = new HashMap<String, String>();
		// amount and price are sent as the caller's strings, unchanged; pid and type go as decimal
		// text.
		params.put("pid", String.valueOf(pid));
		params.put("stockCode", stockCode);
		params.put("amount", amount);
		params.put("price", price);
		params.put("type", String.valueOf(type));
		send(new JsonRequest<TradeResult>(Request.Method.POST, TRADE, params, new RequestHandlerListener<TradeResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				// Orders always show the dialog; there is no flag to turn it off.
				showDialog(request);
			}

			@Override
			public void onEnd(Request request) {
				hideDialog(request);
			}

			@Override
			public void onSuccess(String id, TradeResult result) {
				// The order type captured from the call is passed back together with the
				// commission id parsed from the answer's data.
				onPortfolioTradeOK(type, result.data.commissionId);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
			}
		}, TradeResult.class));
	}

	public void requestPortfolioBaseDetail(long pid) {
		send(new JsonRequest<PortfolioCreatResult>(Request.Method.GET, String.format(BASE_DETAIL, pid),
				new RequestHandlerListener<PortfolioCreatResult>(getContext()) {
					@Override
					public void onSuccess(String id, PortfolioCreatResult result) {
						onPortfolioBaseDetail(result.getData());
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						showToast(msg);
					}
				}, PortfolioCreatResult.class));
	}

	public void onPortfolioHolding(PortfolioHoldingResult.PortfolioHolding holding) {
	}

	public void onPortfolioHoldingEnd() {
	}

	public void onPortfolioTradeInfo(PortfolioTradeInfoResult.PortfolioTradeInfo tradeInfo) {
	}

	/** An order was accepted: its type (1 buy, 2 sell) and commission id. */
	public void onPortfolioTradeOK(int type, long id) {
	}

	public void onPortfolioBaseDetail(PortfolioCreatResult.PortfolioCreat portfolio) {
	}

	public void onPortfolioModify() {
	}

	public void onPortfolioDelete() {
	}

	/** The colour of the position-th industry section. */
	public static int getPositionColor(int position) {
		// Positions past the palette wrap around: with six colours, position 7 gives 7 % 6 = 1,
		// the second colour. A negative position gives a negative index and throws.
		return POSITION_COLORS[position % POSITION_COLORS.length];
	}

	/** Red for a gain, green for a loss, grey when flat. */
	public static int getUpDownColor(double value) {
		// NaN fails both comparisons, so it gets grey, as zero does.
		return value > 0 ? 0xFFDE3031 : value < 0 ? 0xFF2FC03C : 0xFF777777;
	}

	/** A small popup whose content view is a TextView showing the text. */
	public static PopupWindow getPopupTip(Context context, String text) {
		TextView tip = new TextView(context);
		tip.setText(text);
		tip.setTextColor(Color.WHITE);
		tip.setBackgroundColor(0xCC333333);
		// setPadding takes pixels, so this padding does not scale with screen density.
		tip.setPadding(12, 6, 12, 6);
		// The popup is only built here; the caller has to show it and dismiss it.
		return new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The answer to an order: its commission id. */
	static class TradeResult extends TouguBaseResult {
		/**
		 * Filled from the answer's data object; onSuccess in trade reads commissionId from it.
		 */
		Trade data;

		static class Trade {
			long commissionId;
		}
	}
}
