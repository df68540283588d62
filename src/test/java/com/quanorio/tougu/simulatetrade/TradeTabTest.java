package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.activity.SimpleWebViewActivity;
import com.quanorio.tougu.fragments.trade.TradeMainFragment;

import org.junit.Test;

import unnamed.PersonalAccountFragment;
import unnamed.UrlConstants2;
import unnamed.UserManager;

/**
 * Job 1: the trade tab switches between broker trading, simulated trading and opening an account;
 * job 6: the contest page, from the simulated account's menu (or the simulated-trade tab when
 * signed out), loads the contest URL.
 */
public class TradeTabTest extends SimTradeTestBase {

	@Test
	public void tradeTabSwitchesBetweenItsPanes() throws Exception {
		signInNewUser(null);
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
