/*
 * Checks simulated buy and sell orders. Each test signs in a fresh user and opens
 * PersonalTradeActivity, either from the account's menu or from a position row. The helpers pick
 * 600036 through the search screen, type into the form's fields, and submit with the confirmation.
 * Assertions read the toast, the form's texts and the user's sim_accounts row on the stub server.
 */
package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeBuyFragment;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeSellFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MyStocksTabTest;

/**
 * Simulated orders. A buy from the account's menu: the stock is picked through the search
 * (request 10003, which returns the stock tapped), the price comes from the five-level book, the
 * limit from the server (again when a price is typed), and the accepted order changes the cash and
 * the position. Then the rules: the
 * form refuses a missing stock or amount and an amount over the limit (here the one-third rule), the
 * server an order its cash no longer covers, whose message shows;
 * a sell above the best bid waits with its shares frozen.
 */
public class SimulatedOrderTest extends SimTradeTestBase {

	/** 招商银行 closed at 33.95, its best ask is 33.96. */
	private void pick600036(PersonalTradeActivity screen, View form) throws Exception {
		form.findViewById(R.id.tv_stock_input).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(StockSearchActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The support library puts the fragment's index above the low 16 bits of a fragment's
		// request code, so only the low half is compared.
		assertEquals(10003, pick.requestCode & 0xffff);
		StockSearchActivity search = openScreen(pick.intent, StockSearchActivity.class);
		MyStocksTabTest.type(search, "600036").performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		// The search's result is handed to the trade screen by hand, using the code and intent the
		// search set before finishing.
		shadowOf(screen).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// Waits past the delay after a stock is set, so the book and the limit have arrived.
		later(600);
	}

	private static void type(View form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/**
	 * The confirmation dialog shows only after the form's own checks pass, so call this only with
	 * a valid form.
	 */
	private void trade(View form) throws Exception {
		form.findViewById(R.id.tv_trade).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void buyFromTheBookWithinTheLimitChangesCashAndPosition() throws Exception {
		String user = signInNewUser(null);
		PersonalTradeActivity screen = tradeScreenFromMenu(R.id.layout_buy);
		View form = page(screen, PersonalTradeBuyFragment.class).getView();
		pick600036(screen, form);
		assertEquals("招商银行 (600036)", text(form, R.id.tv_stock_input));
		assertEquals("33.95", text(form, R.id.tv_buy_price_1));
		assertEquals("33.96", text(form, R.id.ed_price_input));
		// The limit is a third of the 1,000,000 start, about 333,333, divided by the ask 33.96.
		// That gives 9815, rounded down to whole hundreds: 9800.
		assertEquals("可买9800股", text(form, R.id.tv_limit_count));

		type(form, R.id.ed_price_input, "30.00");
		later(600);
		// At 30.00 the same rule gives 333,333 / 30 = 11111, so 11100.
		assertEquals("可买11100股", text(form, R.id.tv_limit_count));
		type(form, R.id.ed_price_input, "34.00");
		type(form, R.id.ed_amount_input, "1000");
		later(600);
		trade(form);

		assertEquals("您的委托已经提交", ShadowToast.getTextOfLatestToast());
		JsonObject acc = state().find("sim_accounts", "userId", user);
		// The order typed at 34.00 fills at the best ask 33.96: 1000 × 33.96 = 33,960 leaves the
		// cash.
		assertEquals(1000000 - 33960, acc.get("cash").getAsDouble(), 0.001);
		JsonObject position = acc.getAsJsonArray("positions").get(0).getAsJsonObject();
		assertEquals("600036", position.get("code").getAsString());
		assertEquals(1000, position.get("amount").getAsInt());
		assertEquals("当前持仓 (1)", text(form, R.id.tv_position_lb));
		// A submitted order clears the amount field.
		assertEquals("", text(form, R.id.ed_amount_input));
	}

	@Test
	public void formRefusesNoStockNoAmountAndAnAmountOverTheLimit() throws Exception {
		String user = signInNewUser(null);
		PersonalTradeActivity screen = tradeScreenFromMenu(R.id.layout_buy);
		View form = page(screen, PersonalTradeBuyFragment.class).getView();
		// With no stock picked, the stock check comes before the amount check.
		form.findViewById(R.id.tv_trade).performClick();
		assertEquals("请选择股票", ShadowToast.getTextOfLatestToast());

		pick600036(screen, form);
		form.findViewById(R.id.tv_trade).performClick();
		assertEquals("请输入委托数量", ShadowToast.getTextOfLatestToast());

		// 9900 is one lot over the 9800 limit worked out above.
		type(form, R.id.ed_amount_input, "9900");
		form.findViewById(R.id.tv_trade).performClick();
		assertEquals("委托数量超出最大可交易数量", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.tv_limit).isShown());
		form.findViewById(R.id.tv_limit).performClick();
		assertEquals("单只股票持仓市值不得超过总资产的1/3",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused orders never reach the server, so no fill is recorded.
		assertEquals(0, state().find("sim_accounts", "userId", user).getAsJsonArray("fills").size());
	}

	@Test
	public void anOrderTheServerRefusesShowsItsMessage() throws Exception {
		String user = signInNewUser(null);
		PersonalTradeActivity screen = tradeScreenFromMenu(R.id.layout_buy);
		View form = page(screen, PersonalTradeBuyFragment.class).getView();
		pick600036(screen, form);
		type(form, R.id.ed_amount_input, "1000");
		// Cutting the cash on the server after the form worked out its limit lets the form pass,
		// so the server refuses: 10,000 is less than the 33,960 needed.
		state().find("sim_accounts", "userId", user).addProperty("cash", 10000);
		trade(form);
		assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, state().find("sim_accounts", "userId", user).getAsJsonArray("positions").size());
	}

	@Test
	public void tappingAPositionOnTheFormPrefillsItsUsableAmount() throws Exception {
		signInNewUser("{initCash:1000000, cash:910000, frozenCash:0, nextNo:1, orders:[], fills:[],"
				+ " positions:[{market:'sh', code:'600000', amount:12000, frozen:0, cost:7.5}]}");
		PersonalTradeActivity screen = tradeScreenFromMenu(R.id.layout_sell);
		View form = page(screen, PersonalTradeSellFragment.class).getView();
		assertEquals("12000", text(form, R.id.tv_usablecount));
		((ListView) form.findViewById(R.id.list_position)).performItemClick(null, 0, 0);
		later(600);
		assertEquals("浦发银行 (600000)", text(form, R.id.tv_stock_input));
		assertEquals("12000", text(form, R.id.ed_amount_input));
	}

	@Test
	public void sellAboveTheBestBidWaitsWithItsSharesFrozen() throws Exception {
		String user = signInNewUser("{initCash:1000000, cash:910000, frozenCash:0, nextNo:1, orders:[], fills:[],"
				+ " positions:[{market:'sh', code:'600000', amount:12000, frozen:0, cost:7.5}]}");
		View account = openSimulatedAccount().getView();
		layout(account);
		// Tapping the position row shows its operation bar. The view is laid out again so that the
		// bar's buttons exist.
		account.findViewById(R.id.layout_item).performClick();
		layout(account);
		account.findViewById(R.id.layout_op).findViewById(R.id.layout_sell).performClick();
		PersonalTradeActivity screen = openScreen(nextStarted(), PersonalTradeActivity.class);
		later(600);
		View form = page(screen, PersonalTradeSellFragment.class).getView();
		assertEquals("浦发银行 (600000)", text(form, R.id.tv_stock_input));
		// The sell price starts at the last price, 7.62. The typed 7.70 is above the best bid, so
		// the order waits.
		assertEquals("7.62", text(form, R.id.ed_price_input));
		assertEquals("可卖12000股", text(form, R.id.tv_limit_count));

		type(form, R.id.ed_price_input, "7.70");
		type(form, R.id.ed_amount_input, "2000");
		later(600);
		trade(form);

		assertEquals("您的委托已经提交", ShadowToast.getTextOfLatestToast());
		// The 2000 shares are frozen, leaving 12000 - 2000 = 10000 to sell. With nothing filled,
		// the cash stays 910,000 and one order is open.
		assertEquals("可卖10000股", text(form, R.id.tv_limit_count));
		assertEquals("10000", text(form, R.id.tv_usablecount));
		JsonObject acc = state().find("sim_accounts", "userId", user);
		assertEquals(1, acc.getAsJsonArray("orders").size());
		assertEquals(910000, acc.get("cash").getAsDouble(), 0.001);
	}
}
