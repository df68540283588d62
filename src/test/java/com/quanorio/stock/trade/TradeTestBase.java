package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.fragments.quotation.QuotationsStockFragment;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.TradeConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import unnamed.MyStocksTabTest;
import unnamed.UserManager;

/**
 * The broker trade tests: user 10001 is signed in (the SSO passport the trade entry logs in with)
 * and holds the accounts of stubs/data/broker_accounts.json.
 */
public abstract class TradeTestBase extends AppTestBase {

	@Before
	public void signedIn() {
		TradeConfig.saveSooLoginState("10001", "demo", "Demo User", "login-10001", "token-10001", "");
	}

	/** The trade session of user 10001 is open on its ZXZQ account (as the trade entry leaves it). */
	protected void tradeSession() {
		state().table("broker_sessions").add(State.row("{sessionId:'s-10001', userId:'10001'}"));
		app().getLoginUser().setUserId("10001");
		app().getLoginUser().setSessionId("s-10001");
		app().getLoginUser().setMobileno("13800000001");
		app().getLoginUser().setLoginedUserAccountConfig(JSONUtils.parseObject(
				"{brokerId:'ZXZQ', accountId:'ZX10001', fundId:'880010001'}", BrokerBasicData.class));
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
	}

	protected static JRJAppApplication app() {
		return JRJAppApplication.getInstance();
	}

	/** Taps the quote page's buy button, then buy (1) or sell (2) in the dialog that it shows. */
	public static void tapBuy(QuotationActivity page, int part) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof QuotationsStockFragment) {
				f.getView().findViewById(R.id.minchart_tv_buy).performClick();
			}
		}
		((StockBottomDialog) ShadowDialog.getLatestDialog()).getPart(part).performClick();
	}

	/**
	 * The trade entry that the buy button of 浦发银行's quote page opens for user 10001, the page
	 * opened from the main screen.
	 */
	protected TradeActivity tradeEntry() throws Exception {
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
		UserManager.getInstance().setIsNeedComplete("0");
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "600000");
		settle();
		tapBuy(page, 1);
		Intent entry = nextStarted();
		assertEquals(TradeActivity.class.getName(), entry.getComponent().getClassName());
		return Robolectric.buildActivity(TradeActivity.class, entry).setup().get();
	}

	/** The next screen started (by any context), waited for. */
	protected static Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull("no screen started", next[0]);
		return next[0];
	}

	/** Starts the screen of the intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
