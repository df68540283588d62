package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.fragments.quotation.QuotationsStockFragment;
import com.quanorio.trade.base.TradeConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.TimeOutFragment;
import unnamed.UserManager;

/**
 * Job 1: a quote page's buy button opens the trade entry, which logs in to the trade gateway with
 * the passport, takes the default broker account and opens its buy page on the stock.
 */
public class TradeEntryTest extends TradeTestBase {

	/** The buy button of 浦发银行's quote page, opened from the main screen by a signed-in user. */
	private TradeActivity buyButton() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setIsNeedComplete("0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuotationActivity.launch(main, "浦发银行", "600000", "sh", "s");
		QuotationActivity page = Robolectric.buildActivity(QuotationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof QuotationsStockFragment) {
				f.getView().findViewById(R.id.minchart_tv_buy).performClick();
			}
		}
		((StockBottomDialog) ShadowDialog.getLatestDialog()).getPart(1).performClick();
		Intent entry = nextStarted();
		assertEquals(TradeActivity.class.getName(), entry.getComponent().getClassName());
		return Robolectric.buildActivity(TradeActivity.class, entry).setup().get();
	}

	@Test
	public void buyButtonLogsInAndOpensTheBuyPage() throws Exception {
		buyButton();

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
	public void aRefusedPassportShowsTheTimedOutLogin() throws Exception {
		TradeConfig.saveSooLoginState("10001", "demo", "Demo User", "login-10001", "expired-token", "");
		final TradeActivity entry = buyButton();
		assertTrue(waitFor(() -> entry.getSupportFragmentManager().findFragmentByTag("loginFragment") instanceof TimeOutFragment));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(app().getLoginUser().getSessionId());
	}
}
