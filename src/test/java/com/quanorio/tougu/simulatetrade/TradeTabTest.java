package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.activity.SimpleWebViewActivity;
import com.quanorio.tougu.fragments.trade.TradeMainFragment;

import org.junit.Test;

import unnamed.PersonalAccountFragment;
import unnamed.UrlConstants2;
import unnamed.UserManager;

/**
 * The trade tab switches between broker trading, simulated trading and opening an account
 * (which covers the pane under it and lists the brokers the user has no account at);
 * the contest page, from the simulated account's menu (or the simulated-trade tab when
 * signed out), loads the contest URL.
 */
public class TradeTabTest extends SimTradeTestBase {

	@Test
	public void tradeTabSwitchesBetweenItsPanes() throws Exception {
		tradeSession();
		PersonalAccountFragment account = openSimulatedAccount();
		TradeMainFragment trade = (TradeMainFragment) account.getParentFragment();
		FragmentManager panes = trade.getChildFragmentManager();
		View tabs = trade.getView();
		assertTrue(account.isVisible());
		assertTrue(tabs.findViewById(R.id.trade_simulator_enter).isSelected());

		tabs.findViewById(R.id.trade_openaccount).performClick();
		settle();
		assertTrue(tabs.findViewById(R.id.trade_openaccount).isSelected());
		assertTrue(panes.findFragmentByTag("tradeOpenAccountFragment").isVisible());
		// the pane covers the simulated account under it and lists the brokers to open an account at
		final View open = panes.findFragmentByTag("tradeOpenAccountFragment").getView();
		assertEquals(PixelFormat.OPAQUE, open.getBackground().getOpacity());
		final ListView brokers = (ListView) open.findViewById(R.id.dialog_list);
		assertTrue(waitFor(() -> brokers.getAdapter().getCount() == 1)); // the user has accounts at the other two
		assertEquals("中山证券", text(brokers.getAdapter().getView(0, null, brokers), R.id.item_content));

		tabs.findViewById(R.id.trade_enter).performClick();
		settle();
		assertTrue(tabs.findViewById(R.id.trade_enter).isSelected());
		assertTrue(panes.findFragmentByTag("tradeEnterFragment").isVisible());
		assertFalse(panes.findFragmentByTag("tradeOpenAccountFragment").isVisible());
		assertFalse(account.isVisible());

		tabs.findViewById(R.id.trade_simulator_enter).performClick();
		settle();
		assertTrue(account.isVisible());
		assertFalse(panes.findFragmentByTag("tradeEnterFragment").isVisible());
	}

	@Test
	public void aPaneShownTheFirstTimeHidesThePaneBefore() throws Exception {
		tradeSession();
		PersonalAccountFragment account = openSimulatedAccount();
		assertTrue(account.isVisible());
		assertFalse(account.getParentFragment().getChildFragmentManager().findFragmentByTag("tradeEnterFragment").isVisible());
	}

	@Test
	public void contestPageLoadsTheContestUrl() throws Exception {
		signInNewUser(null);
		View account = openSimulatedAccount().getView();
		layout(account);
		account.findViewById(R.id.layout_match).performClick();
		Intent contest = nextStarted();
		assertEquals(SimulateTradeWebViewActivity.class.getName(), contest.getComponent().getClassName());
		assertEquals(UrlConstants2.MATCH_URL, contest.getStringExtra(SimpleWebViewActivity.BUNDLE_URL));
		SimulateTradeWebViewActivity page = openScreen(contest, SimulateTradeWebViewActivity.class);
		assertEquals(UrlConstants2.MATCH_URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		UserManager.getInstance().setAccessToken(null);
		openTradeTab().getView().findViewById(R.id.trade_simulator_enter).performClick();
		assertEquals(UrlConstants2.MATCH_URL, nextStarted().getStringExtra(SimpleWebViewActivity.BUNDLE_URL));
	}
}
