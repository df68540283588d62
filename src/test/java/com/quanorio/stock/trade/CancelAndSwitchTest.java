package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.AppResourceIds;

/**
 * Job 5: a pending order is cancelled from the trade page's cancel tab (its frozen cash returns),
 * and the trade entry's account switch makes the chosen account the default before trading.
 */
public class CancelAndSwitchTest extends TradeTestBase {

	private ListView cancelTab() throws Exception {
		tradeSession();
		state().table("broker_orders").add(State.row("{entrustNo:'7', accountId:'ZX10001', stockCode:'600000', stockName:'浦发银行',"
				+ " entrustBs:'1', entrustPrice:5.0, entrustAmount:100, entrustTime:93000, status:'pending'}"));
		state().find("broker_accounts", "accountId", "ZX10001").addProperty("frozen", 505);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalTradeActivity.class);
		intent.putExtra("index", 2);
		PersonalTradeActivity page = open(intent);
		final ListView orders = (ListView) page.findViewById(AppResourceIds.ViewId.content).findViewById(AppResourceIds.ViewId.list_view);
		assertTrue(waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1));
		orders.getAdapter().getView(0, null, orders).findViewById(AppResourceIds.ViewId.opt_btn).performClick();
		return orders;
	}

	@Test
	public void cancelsAPendingOrder() throws Exception {
		final ListView orders = cancelTab();
		ShadowDialog.getLatestDialog().findViewById(AppResourceIds.ViewId.confirm).performClick();
		assertTrue(waitFor(() -> orders.getAdapter().getCount() == 0));
		assertEquals("撤单委托已提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("canceled", state().find("broker_orders", "entrustNo", "7").get("status").getAsString());
		assertEquals(0, state().find("broker_accounts", "accountId", "ZX10001").get("frozen").getAsDouble(), 0.001);
	}

	@Test
	public void aFilledOrderIsNotCancelled() throws Exception {
		final ListView orders = cancelTab();
		state().find("broker_orders", "entrustNo", "7").addProperty("status", "filled");
		ShadowDialog.getLatestDialog().findViewById(AppResourceIds.ViewId.confirm).performClick();
		assertTrue(waitFor(() -> "该委托不可撤".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, orders.getAdapter().getCount());
	}

	@Test
	public void switchesTheAccountBeforeTrading() throws Exception {
		tradeSession();
		Bundle b = new Bundle();
		b.putInt("TYPE_ID", 1);
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), TradeActivity.class);
		entry.putExtra("TRADE_TYPE", b);
		entry.putExtra("TRADE_TYPE1", 1);
		Robolectric.buildActivity(TradeActivity.class, entry).setup();
		Intent select = nextStarted();
		assertEquals(SelectAccoutActivity.class.getName(), select.getComponent().getClassName());

		SelectAccoutActivity switcher = open(select);
		final ListView accounts = (ListView) switcher.findViewById(AppResourceIds.ViewId.list);
		assertTrue(waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2));
		accounts.performItemClick(null, 1, 1);
		Intent trade = nextStarted();
		assertEquals(LoginedActivity.class.getName(), trade.getComponent().getClassName());
		JsonObject pingAn = state().find("broker_accounts", "accountId", "PA10001");
		assertTrue(pingAn.get("def").getAsBoolean());
	}
}
