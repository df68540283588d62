/*
 * Tests the cancel tab and the account switch against the stub server's state. cancelTab() seeds
 * one pending buy order and its frozen cash, opens the trade page from the overview's query
 * button, waits for the single row and presses its cancel button. The cancel tests then confirm
 * the dialog and check either the cancelled row and released cash, or a refusal when the order has
 * been filled in the meantime. The retry test clears the gateway's sessions between capturing the
 * query intent and opening it. The switch test picks the second account in the overview's account
 * dialog and checks the default flag and the broker name.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.tougu.R;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * A pending order is cancelled from the trade page's cancel tab, which the trade tab's query
 * button opens (its frozen cash returns), and the overview's account switch makes the chosen account
 * the default before trading. A cancel list that the gateway refuses leaves the tab's retry panel.
 */
public class CancelAndSwitchTest extends SimTradeTestBase {

	private ListView cancelTab() throws Exception {
		tradeSession();
		state().table("broker_orders").add(State.row("{entrustNo:'7', accountId:'ZX10001', stockCode:'600000', stockName:'浦发银行',"
				+ " entrustBs:'1', entrustPrice:5.0, entrustAmount:100, entrustTime:93000, status:'pending'}"));
		// Frozen is set to 505 for the order; after a cancel it must fall to 0.
		state().find("broker_accounts", "accountId", "ZX10001").addProperty("frozen", 505);
		PersonalTradeActivity page = fromOverview(R.id.layout_query, PersonalTradeActivity.class);
		// The list is looked up inside the content view of the trade page.
		final ListView orders = (ListView) page.findViewById(R.id.content).findViewById(R.id.list_view);
		assertTrue(waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1));
		// getView builds a fresh row for position 0; clicking its button opens the confirm dialog
		// that callers press.
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.opt_btn).performClick();
		return orders;
	}

	@Test
	public void cancelsAPendingOrder() throws Exception {
		final ListView orders = cancelTab();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(waitFor(() -> orders.getAdapter().getCount() == 0));
		assertEquals("撤单委托已提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("canceled", state().find("broker_orders", "entrustNo", "7").get("status").getAsString());
		assertEquals(0, state().find("broker_accounts", "accountId", "ZX10001").get("frozen").getAsDouble(), 0.001);
	}

	@Test
	public void aFilledOrderIsNotCancelled() throws Exception {
		final ListView orders = cancelTab();
		// The order is marked filled after the dialog opens but before confirming, so the gateway
		// refuses the cancel and the row stays.
		state().find("broker_orders", "entrustNo", "7").addProperty("status", "filled");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(waitFor(() -> "该委托不可撤".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, orders.getAdapter().getCount());
	}

	@Test
	public void aRefusedListOffersARetry() throws Exception {
		tradeSession();
		brokerOverview().findViewById(R.id.layout_query).performClick();
		Intent query = nextStarted();
		// Clearing sessions before the page opens makes its list request fail, which leaves the
		// load text showing the retry message.
		state().table("broker_sessions").clear();
		PersonalTradeActivity page = openScreen(query, PersonalTradeActivity.class);
		final TextView loadText = (TextView) page.findViewById(R.id.load_text);
		assertTrue(waitFor(() -> "网络连接异常，请点击屏幕重试".equals(loadText.getText().toString())));
	}

	@Test
	public void switchesTheAccountBeforeTrading() throws Exception {
		tradeSession();
		View overview = brokerOverview();
		overview.findViewById(R.id.trade_item_ly_account).performClick();
		final ListView accounts = (ListView) ShadowDialog.getLatestDialog().findViewById(com.quanorio.tougu.R.id.dialog_list);
		assertEquals(3, accounts.getAdapter().getCount()); // the accounts at 中信, 平安 and 中山
		// Position 1 is the second account, PA10001, which becomes the default while ZX10001 loses
		// its flag.
		accounts.performItemClick(null, 1, 1);
		JsonObject pingAn = state().find("broker_accounts", "accountId", "PA10001");
		assertTrue(waitFor(() -> pingAn.get("def").getAsBoolean()));
		assertFalse(state().find("broker_accounts", "accountId", "ZX10001").get("def").getAsBoolean());
		assertEquals("平安证券", ((TextView) overview.findViewById(R.id.borker_name)).getText().toString());
	}
}
