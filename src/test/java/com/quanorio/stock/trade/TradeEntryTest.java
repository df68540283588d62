package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.presenter.ITradePresenter;
import com.quanorio.trade.base.TradeConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.TimeOutFragment;
import unnamed.UserManager;

/**
 * A quote page's buy button opens the trade entry, which logs in to the trade gateway with
 * the passport, takes the default broker account and opens its buy page on the stock; the
 * trade presenter opens the trade entry for a logged-in user, or binding a mobile first.
 */
public class TradeEntryTest extends TradeTestBase {

	@Test
	public void buyButtonLogsInAndOpensTheBuyPage() throws Exception {
		tradeEntry();

		Intent logined = nextStarted();
		assertEquals(LoginedActivity.class.getName(), logined.getComponent().getClassName());
		open(logined);
		Intent buy = nextStarted();
		assertEquals(PersonalTradeActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("600000", buy.getStringExtra("stockcode"));
		assertEquals(0, buy.getIntExtra("index", -1));
		assertEquals("ZXZQ", app().getLoginUser().getBroker());
		assertEquals("ZX10001", app().getLoginUser().getAccountId());
	}

	@Test
	public void theTradePresenterOpensTradingOrBindingForALoggedInUser() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setIsNeedComplete("0");
		ITradePresenter presenter = new ITradePresenter(Robolectric.buildActivity(MainActivity.class).setup().get());
		presenter.gotoTrade();
		assertEquals(TradeEnterActivity.class.getName(), nextStarted().getComponent().getClassName());
		UserManager.getInstance().setIsNeedComplete("1");
		presenter.gotoTrade();
		assertEquals(BindMobileActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aRefusedPassportShowsTheTimedOutLogin() throws Exception {
		TradeConfig.saveSooLoginState("10001", "demo", "Demo User", "login-10001", "expired-token", "");
		final TradeActivity entry = tradeEntry();
		assertTrue(waitFor(() -> entry.getSupportFragmentManager().findFragmentByTag("loginFragment") instanceof TimeOutFragment));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(app().getLoginUser().getSessionId());
	}
}
