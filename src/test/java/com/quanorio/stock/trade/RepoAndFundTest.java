/*
 * Calls the more page's "jrj" bridge to reach two flows. Function 132 opens the reverse repo list;
 * choosing a product opens the trade page on its code, where a loan is ordered and then appears as
 * a section in the overview's holdings. Function 133 opens the fund screen; querying a code fills
 * in its name and net value, and submitting an amount adds a holding of that size. Both flows
 * confirm their result by polling the account row in the stub server's state.
 */
package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.stock.trade.model.SectionHoldItem;
import com.quanorio.stock.trade.service.stock.response.HoldListResponse;
import com.quanorio.tougu.R;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NativeH5Bridge;

/**
 * The trade H5 pages (here the overview's more page) open the reverse repo list (132), whose
 * product leads to lending on it (the loan then stands among the account's holdings), and fund
 * subscription (133), which orders the fund at its net value.
 */
public class RepoAndFundTest extends SimTradeTestBase {

	private NativeH5Bridge bridge;

	@Before
	public void pageWithBridge() throws Exception {
		tradeSession();
		bridge = (NativeH5Bridge) shadowOf(morePage()).getJavascriptInterface("jrj");
	}

	@Test
	public void lendsOnAReverseRepoOfTheListAndHoldsIt() throws Exception {
		// Function 132 with no argument starts the repo list screen.
		bridge.jsCallNative("132", null);
		HuiGouListActivity repo = open(nextStarted());
		final ListView products = (ListView) repo.findViewById(R.id.dialog_list);
		assertTrue(waitFor(() -> products.getAdapter().getCount() == 2));
		products.performItemClick(null, 0, 0);
		Intent lend = nextStarted();
		assertEquals(PersonalTradeActivity.class.getName(), lend.getComponent().getClassName());
		assertEquals("204001", lend.getStringExtra("stockcode"));
		// Index 1 opens the trade page on the side whose hint shows a maximum to sell, which is
		// where a loan is entered.
		assertEquals(1, lend.getIntExtra("index", -1));

		PersonalTradeActivity page = open(lend);
		final EditText amount = (EditText) page.findViewById(R.id.buy_amount);
		// 100,000 in cash lends in tens of 100 yuan
		assertTrue(waitFor(() -> "最大可卖1000".equals(String.valueOf(amount.getHint()))));
		((EditText) page.findViewById(R.id.trade_price)).setText("2.35");
		amount.setText("100");
		page.findViewById(R.id.trade_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// 100 units of 100 yuan take 10000, so cash falls from 100000 to 90000.
		assertTrue(waitFor(() -> state().find("broker_accounts", "accountId", "ZX10001").get("cash").getAsDouble() == 90000));

		View overview = brokerOverview();
		// The list adapter is wrapped for its header views, so the inner adapter is used to index
		// the sections directly.
		final ListAdapter holdings = ((HeaderViewListAdapter) ((ListView) overview.findViewById(R.id.list_view))
				.getAdapter()).getWrappedAdapter();
		// the stock's header and row, then the repo's
		assertTrue(waitFor(() -> holdings.getCount() == 4));
		HoldListResponse.HoldItem loan = ((SectionHoldItem) holdings.getItem(3)).getHoldItem();
		assertEquals("GC001", loan.getStockName());
		assertEquals("2.35", loan.getRate());
		// The cost balance matches the 10000 of cash that the loan took.
		assertEquals(10000, loan.getCostBalance().doubleValue(), 0);
	}

	@Test
	public void subscribesAFundAtItsNetValue() throws Exception {
		bridge.jsCallNative("133", null);
		final PersonalFundActivity fund = open(nextStarted());
		((EditText) fund.findViewById(R.id.fund_code)).setText("510050");
		// Querying the code fills in the fund's name and net value from the gateway.
		fund.findViewById(R.id.fund_query).performClick();
		assertTrue(waitFor(() -> "上证50ETF".equals(((TextView) fund.findViewById(R.id.fund_name)).getText().toString())));
		assertEquals("2.829", ((TextView) fund.findViewById(R.id.fund_nav)).getText().toString());
		((EditText) fund.findViewById(R.id.fund_amount)).setText("1000");
		fund.findViewById(R.id.fund_submit).performClick();
		final JsonObject account = state().find("broker_accounts", "accountId", "ZX10001");
		// The poll finds the 510050 holding and passes only when its amount has reached 1000.
		assertTrue(waitFor(() -> {
			for (JsonElement h : account.getAsJsonArray("holdings")) {
				if ("510050".equals(h.getAsJsonObject().get("stockCode").getAsString())) {
					return h.getAsJsonObject().get("amount").getAsLong() == 1000;
				}
			}
			return false;
		}));
	}
}
