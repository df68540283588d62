/*
 * Drives the broker trade page under Robolectric against the stub server's state. form() opens the
 * page from the trade tab's overview, picks a stock through the search screen and waits for its
 * five-level book to show. Each form test then fills the amount, and sometimes the price, submits,
 * confirms, and checks the toast or the account row in the state. holding() finds a stock in an
 * account row's holdings array. The last two tests call FiveOrderOper1 directly: a second book
 * request made while one runs is dropped, and a failed request yields no answer.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.stock.trade.fragments.BuystockFragment;
import com.quanorio.stock.trade.fragments.SellstockFragment;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$ztdtPx;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;
import com.quanorio.trade.base.FiveOrderOper1;
import com.quanorio.trade.base.StockPriceInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.QuoteBook;
import unnamed.MyStocksTabTest;

/**
 * On the broker trade page that the trade tab's overview opens, the stock that its search
 * picks is checked, the price comes from its five-level book, the amount is held to the buy (or
 * sell) limit and the order goes to the broker, whose refusal shows.
 */
public class BuySellTest extends SimTradeTestBase {

	/**
	 * The form of the trade page that the overview's buy (or sell) button opens, on the stock that
	 * its code field's search picks.
	 */
	private View form(int button, Class<? extends BuystockFragment> type, String code) throws Exception {
		tradeSession();
		PersonalTradeActivity page = fromOverview(button, PersonalTradeActivity.class);
		View form = null;
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			// The class must match exactly, so a SellstockFragment is not taken for a
			// BuystockFragment. If no fragment matches, form stays null and the click below throws
			// a NullPointerException.
			form = f.getClass() == type ? f.getView() : form;
		}
		// Clicking the code field starts the search screen for a result; its request is captured
		// on the next line.
		form.findViewById(R.id.stock_code_input).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		// a copy: the screen started names its class in the intent, which the page's request does not
		StockSearchActivity search = openScreen(new Intent(pick.intent), StockSearchActivity.class);
		MyStocksTabTest.type(search, code).performItemClick(null, 0, 0);
		// Hands the search screen's result code and intent back to the page as the answer to its
		// own request, as the system would on return.
		shadowOf(page).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		final View shown = form;
		// "--" is what the first ask shows before the book arrives, so the form is returned only
		// once both the code and a real price are shown.
		assertTrue(waitFor(() -> code.equals(text(shown, R.id.stock_code))
				&& !"--".equals(text(shown, R.id.sell_price_1))));
		return form;
	}

	private static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static JsonObject holding(JsonObject account, String code) {
		for (JsonElement e : account.getAsJsonArray("holdings")) {
			if (code.equals(e.getAsJsonObject().get("stockCode").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void buysAtTheBestAsk() throws Exception {
		View page = form(R.id.layout_buy, BuystockFragment.class, "600000");
		// With no price typed, the page fills in the best ask.
		assertEquals(text(page, R.id.sell_price_1), text(page, R.id.trade_price));
		final EditText amount = (EditText) page.findViewById(R.id.buy_amount);
		amount.setText("100");
		// Waiting for the max-buy hint ensures the buy limit has been computed before submitting.
		assertTrue(waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("最大可买")));
		page.findViewById(R.id.trade_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("600000", ((TextView) confirm.findViewById(R.id.stock_code)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();

		// The lambda re-reads the holdings from this account object on each poll.
		final JsonObject account = state().find("broker_accounts", "accountId", "ZX10001");
		assertTrue(waitFor(() -> holding(account, "600000") != null));
		assertEquals(100, holding(account, "600000").get("amount").getAsLong());
		// Cash has dropped below 100000, so the buy was charged to the account.
		assertTrue(account.get("cash").getAsDouble() < 100000);
	}

	@Test
	public void aLoneDecimalPointAsThePriceCountsAsNoPrice() throws Exception {
		View page = form(R.id.layout_buy, BuystockFragment.class, "600000");
		((EditText) page.findViewById(R.id.buy_amount)).setText("100");
		((EditText) page.findViewById(R.id.trade_price)).setText(".");
		// Lets the main looper run the tasks that the text changes posted before the required
		// amount is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A price of "." is treated as no price, so 100 shares require 0.
		assertEquals("0", text(page, R.id.require_amount_tv));
	}

	@Test
	public void aBuyTheBrokerRefusesShowsItsMessage() throws Exception {
		View page = form(R.id.layout_buy, BuystockFragment.class, "600000");
		final EditText amount = (EditText) page.findViewById(R.id.buy_amount);
		amount.setText("100");
		assertTrue(waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("最大可买")));
		// Cash is cut to 10 only after the limit was computed, so the page's own check passes and
		// the broker's check refuses the order.
		state().find("broker_accounts", "accountId", "ZX10001").addProperty("cash", 10);
		page.findViewById(R.id.trade_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(waitFor(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast())));
		// The refused buy leaves no holding of the stock.
		assertEquals(null, holding(state().find("broker_accounts", "accountId", "ZX10001"), "600000"));
	}

	@Test
	public void sellsNoMoreThanTheHolding() throws Exception {
		// The sell form reuses the buy_amount field id.
		View page = form(R.id.layout_sell, SellstockFragment.class, "600036");
		((EditText) page.findViewById(R.id.buy_amount)).setText("2000");
		page.findViewById(R.id.trade_submit).performClick();
		// 2000 is above the 1000 held, so the page refuses before anything reaches the broker, and
		// the holding stays at 1000.
		assertEquals("委托数量必须小于最大可卖数", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, holding(state().find("broker_accounts", "accountId", "ZX10001"), "600036").get("amount").getAsLong());
	}

	/** A five-level book request by codes whose answers go to the list. */
	private static FiveOrderOper1 bookInto(final List<StockPriceInfo> got) {
		// Only onSuccess is overridden; every answer is added to the caller's list.
		return new FiveOrderOper1() {
			@Override
			public void onSuccess(StockPriceInfo spi) {
				got.add(spi);
			}
		};
	}

	@Test
	public void aBookRequestWhileOneRunsIsIgnoredAndTheAnswerHoldsTheLimits() throws Exception {
		List<StockPriceInfo> got = new CopyOnWriteArrayList<StockPriceInfo>();
		FiveOrderOper1 book = bookInto(got);
		book.requestFiveOrder_Http("sh", "a", "600000");
		// Issued while the first request is still running, so it is ignored.
		book.requestFiveOrder_Http("sz", "a", "000001");
		assertTrue(waitFor(() -> !got.isEmpty()));
		// Lets any late second answer arrive before the list is counted.
		settle();
		assertEquals(1, got.size());
		// The expected limits are parsed from the stub quote book's limit-price package for the
		// same market and code.
		HqInterface$ztdtPx limits = HqInterface$HqPackage.parseFrom(new QuoteBook(state().table("quotes")).ztdt("sh", "600000")).getZtdtPx();
		assertEquals(String.valueOf(limits.getNLastPx()), got.get(0).m_fCurPrice);
		assertEquals(String.valueOf(limits.getHighLimit()), got.get(0).m_fHighPrice);
	}

	@Test
	public void aBookRequestTheServerFailsAnswersNothing() throws Exception {
		// The stub server answers 503 for the market "down", so that request fails.
		server.route("hq.quotes.example", "/hq/quotations/down/", req -> req.status(503, "down"));
		List<StockPriceInfo> got = new CopyOnWriteArrayList<StockPriceInfo>();
		FiveOrderOper1 book = bookInto(got);
		book.requestFiveOrder_Http("down", "a", "600000");
		// a new request is taken once the failed one has ended
		assertTrue(waitFor(() -> {
			book.requestFiveOrder_Http("sh", "a", "600000");
			return !got.isEmpty();
		}));
		assertTrue(got.get(0).m_fBuyPrice1 > 0);
	}
}
