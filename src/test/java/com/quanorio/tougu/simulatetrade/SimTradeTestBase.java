package com.quanorio.tougu.simulatetrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.TradeTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;
import com.quanorio.tougu.fragments.trade.TradeMainFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import unnamed.PersonalAccountFragment;
import unnamed.UserManager;

/**
 * The tests that start on the trade tab: simulated trading, where a user of their own is signed in
 * (without an account row the server's simulated broker opens one with 1,000,000 in cash), and
 * broker trading on the account overview. The app starts on its main screen. The screens opened
 * are destroyed after each test, which ends their polling.
 */
public abstract class SimTradeTestBase extends TradeTestBase {

	private static int users;
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Signs in a new user; with an account (JSON), the user's simulated account starts as that. */
	protected String signInNewUser(String account) {
		String id = "sim" + (++users) + "-" + System.nanoTime();
		state().table("users").add(State.row("{userId:'" + id + "', passportId:'" + id + "', accessToken:'t-" + id + "'}"));
		if (account != null) {
			JsonObject acc = State.row(account);
			acc.addProperty("userId", id);
			state().table("sim_accounts").add(acc);
		}
		UserManager.getInstance().setUserId(id);
		UserManager.getInstance().setAccessToken("t-" + id);
		return id;
	}

	/** The app from its start, on the trade tab. */
	protected TradeMainFragment openTradeTab() throws Exception {
		TradeMainFragment.setCuttentIndex(1);
		MainActivity main = openScreen(new Intent(), MainActivity.class);
		withText(main.findViewById(R.id.main_tabs), "交易").performClick();
		settle();
		return (TradeMainFragment) main.getSupportFragmentManager().findFragmentByTag("trade");
	}

	/** The trade tab's broker account overview, for a user with a broker (after tradeSession()). */
	protected View brokerOverview() throws Exception {
		app().getLoginUser().setHaveBroker(true);
		return openTradeTab().getChildFragmentManager().findFragmentByTag("accountFragment").getView();
	}

	/** The screen that a button of the broker account overview (buy, sell, query, more) opens. */
	protected <T extends Activity> T fromOverview(int button, Class<T> c) throws Exception {
		brokerOverview().findViewById(button).performClick();
		Intent next = nextStarted();
		assertEquals(c.getName(), next.getComponent().getClassName());
		return openScreen(next, c);
	}

	/** The web view of the trade H5 page that the overview's more button opens (its "jrj" object: the pages' bridge). */
	protected WebView morePage() throws Exception {
		return (WebView) fromOverview(R.id.layout_more, WebViewActivity.class).findViewById(R.id.webview);
	}

	/** The trade tab's simulated-trade pane. */
	protected PersonalAccountFragment openSimulatedAccount() throws Exception {
		TradeMainFragment trade = openTradeTab();
		trade.getView().findViewById(R.id.trade_simulator_enter).performClick();
		settle();
		return (PersonalAccountFragment) trade.getChildFragmentManager().findFragmentByTag("tradeSimulateFragment");
	}

	/** The trade screen on the page that an item of the account's menu opens. */
	protected PersonalTradeActivity tradeScreenFromMenu(int menuItem) throws Exception {
		View account = openSimulatedAccount().getView();
		layout(account);
		account.findViewById(menuItem).performClick();
		PersonalTradeActivity screen = openScreen(nextStarted(), PersonalTradeActivity.class);
		settle();
		return screen;
	}

	/** Opens the screen of an intent, destroyed after the test. */
	protected <T extends Activity> T openScreen(Intent intent, Class<T> c) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens) {
			c.pause().stop().destroy();
		}
	}

	/** The page of a paged screen showing the fragment of that class. */
	protected static <F extends Fragment> F page(FragmentActivity screen, Class<F> c) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return c.cast(f);
			}
		}
		throw new AssertionError("no page " + c.getSimpleName());
	}

	/** Settles, lets delayed work (such as the 500 ms wait after a price is set) run, settles again. */
	protected void later(long millis) throws Exception {
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Lays out the window of the view, so that list rows and headers exist. */
	static void layout(View view) {
		View top = view.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 480, 1600);
	}

	static String text(View root, int id) {
		layout(root);
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view under root that shows the text, or null. */
	protected static View withText(View root, String text) {
		layout(root);
		return find(root, text);
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
