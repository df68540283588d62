package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppResourceIds;

/**
 * Job 4: on the broker trade page the stock is checked, the price comes from its five-level book,
 * the amount is held to the buy (or sell) limit and the order goes to the broker, whose refusal shows.
 */
public class BuySellTest extends TradeTestBase {

	private PersonalTradeActivity page(String code, int index) throws Exception {
		tradeSession();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalTradeActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("stockcode", code);
		intent.putExtra("markettype", "sh");
		final PersonalTradeActivity page = open(intent);
		assertTrue(waitFor(() -> code.equals(text(page, AppResourceIds.ViewId.stock_code))
				&& !"--".equals(text(page, AppResourceIds.ViewId.sell_price_1))));
		return page;
	}

	private static String text(PersonalTradeActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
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
		final PersonalTradeActivity page = page("600000", 0);
		assertEquals(text(page, AppResourceIds.ViewId.sell_price_1), text(page, AppResourceIds.ViewId.trade_price));
		final EditText amount = (EditText) page.findViewById(AppResourceIds.ViewId.buy_amount);
		amount.setText("100");
		assertTrue(waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("最大可买")));
		page.findViewById(AppResourceIds.ViewId.trade_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("600000", ((TextView) confirm.findViewById(AppResourceIds.ViewId.stock_code)).getText().toString());
		confirm.findViewById(AppResourceIds.ViewId.confirm).performClick();

		final JsonObject account = state().find("broker_accounts", "accountId", "ZX10001");
		assertTrue(waitFor(() -> holding(account, "600000") != null));
		assertEquals(100, holding(account, "600000").get("amount").getAsLong());
		assertTrue(account.get("cash").getAsDouble() < 100000);
	}

	@Test
	public void aBuyTheBrokerRefusesShowsItsMessage() throws Exception {
		final PersonalTradeActivity page = page("600000", 0);
		final EditText amount = (EditText) page.findViewById(AppResourceIds.ViewId.buy_amount);
		amount.setText("100");
		assertTrue(waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("最大可买")));
		state().find("broker_accounts", "accountId", "ZX10001").addProperty("cash", 10);
		page.findViewById(AppResourceIds.ViewId.trade_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(AppResourceIds.ViewId.confirm).performClick();
		assertTrue(waitFor(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, holding(state().find("broker_accounts", "accountId", "ZX10001"), "600000"));
	}

	@Test
	public void sellsNoMoreThanTheHolding() throws Exception {
		PersonalTradeActivity page = page("600036", 1);
		((EditText) page.findViewById(AppResourceIds.ViewId.buy_amount)).setText("2000");
		page.findViewById(AppResourceIds.ViewId.trade_submit).performClick();
		assertEquals("委托数量必须小于最大可卖数", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, holding(state().find("broker_accounts", "accountId", "ZX10001"), "600036").get("amount").getAsLong());
	}
}
