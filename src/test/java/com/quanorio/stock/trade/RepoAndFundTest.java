package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanorio.stock.trade.native_h5.NativeH5Operator;
import com.quanorio.tougu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: the H5 pages open the reverse repo list (132), whose product leads to lending on it, and
 * fund subscription (133), which orders the fund at its net value.
 */
public class RepoAndFundTest extends TradeTestBase {

	private NativeH5Operator bridge;

	@Before
	public void pageWithBridge() {
		tradeSession();
		bridge = new NativeH5Operator(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void reverseRepoListLeadsToLending() throws Exception {
		bridge.jsCallNative("132", null);
		HuiGouListActivity repo = open(nextStarted());
		final ListView products = (ListView) repo.findViewById(R.id.dialog_list);
		assertTrue(waitFor(() -> products.getAdapter().getCount() == 2));
		products.performItemClick(null, 0, 0);
		Intent lend = nextStarted();
		assertEquals(PersonalTradeActivity.class.getName(), lend.getComponent().getClassName());
		assertEquals("204001", lend.getStringExtra("stockcode"));
		assertEquals(1, lend.getIntExtra("index", -1));
	}

	@Test
	public void subscribesAFundAtItsNetValue() throws Exception {
		bridge.jsCallNative("133", null);
		final PersonalFundActivity fund = open(nextStarted());
		((EditText) fund.findViewById(R.id.fund_code)).setText("510050");
		fund.findViewById(R.id.fund_query).performClick();
		assertTrue(waitFor(() -> "上证50ETF".equals(((TextView) fund.findViewById(R.id.fund_name)).getText().toString())));
		assertEquals("2.829", ((TextView) fund.findViewById(R.id.fund_nav)).getText().toString());
		((EditText) fund.findViewById(R.id.fund_amount)).setText("1000");
		fund.findViewById(R.id.fund_submit).performClick();
		final JsonObject account = state().find("broker_accounts", "accountId", "ZX10001");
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
