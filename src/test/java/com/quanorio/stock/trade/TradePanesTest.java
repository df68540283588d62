package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.simulatetrade.SimTradeTestBase;
import com.quanorio.stock.trade.model.SectionHoldItem;
import com.quanorio.trade.base.TradeConfig;

import org.junit.Test;

import stubserver.State;
import unnamed.AppResourceIds;
import unnamed.UserManager;

/**
 * Job 2: the trade tab's panes, from the main screen. A user without a broker gets the trade guide
 * of the server's featured broker and opens an account there; a user with one sees the default account's funds
 * and holdings.
 */
public class TradePanesTest extends SimTradeTestBase {

	@Test
	public void guideOpensAnAccountAtTheFeaturedBroker() throws Exception {
		state().table("users").add(State.row("{userId:'10002', passportId:'10002', accessToken:'token-10002'}"));
		TradeConfig.saveSooLoginState("10002", "new", "New User", "login-10002", "token-10002", "");
		UserManager.getInstance().setUserId("10002");
		UserManager.getInstance().setAccessToken("token-10002");
		View guide = openTradeTab().getChildFragmentManager().findFragmentByTag("tradeEnterFragment").getView();
		final TextView title = (TextView) guide.findViewById(AppResourceIds.ViewId.trade_enter_title);
		assertTrue(waitFor(() -> "中信证券 极速开户".equals(title.getText().toString())));

		guide.findViewById(AppResourceIds.ViewId.trade_enter_openaccount).performClick();
		Intent open = nextStarted();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("https://h5.zxzq.broker.example/open?userId=10002", open.getStringExtra("url"));
	}

	@Test
	public void overviewShowsTheDefaultAccountsFundsAndHoldings() throws Exception {
		tradeSession();
		View activity = brokerOverview();
		final TextView usable = (TextView) activity.findViewById(AppResourceIds.ViewId.tv_usable);
		final ListView holdings = (ListView) activity.findViewById(AppResourceIds.ViewId.list_view);
		assertTrue(waitFor(() -> ((HeaderViewListAdapter) holdings.getAdapter()).getWrappedAdapter().getCount() == 2));
		settle();
		assertEquals("10.00万", usable.getText().toString());
		SectionHoldItem stock = (SectionHoldItem) ((HeaderViewListAdapter) holdings.getAdapter()).getWrappedAdapter().getItem(1);
		assertEquals("招商银行", stock.getHoldItem().getStockName());
		assertEquals(1000, stock.getHoldItem().getCurrentAmount());
		assertEquals("中信证券", ((TextView) activity.findViewById(AppResourceIds.ViewId.borker_name)).getText().toString());
	}
}
