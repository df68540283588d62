package com.quanorio.stock.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.stock.trade.dialogs.BindedBrokerDialog;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.simulatetrade.SimTradeTestBase;
import com.quanorio.stock.trade.model.SectionHoldItem;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.trade.base.TradeConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.State;
import unnamed.UserManager;

/**
 * The trade tab's panes, from the main screen. A user without a broker gets the trade guide
 * of the server's featured broker and opens an account there or binds the one that the broker holds
 * for them (a wrong password refused), then sees its overview; a user with one sees the
 * default account's funds and holdings under their captions, and the broker's pages of the
 * configuration that the app loads at its start; a trade session that the server has dropped is
 * opened again by a new login when the tab is entered again.
 */
public class TradePanesTest extends SimTradeTestBase {

	/** The guide for user 10002, who has no broker account, once the featured broker shows. */
	private View guide() throws Exception {
		state().table("users").add(State.row("{userId:'10002', passportId:'10002', accessToken:'token-10002'}"));
		TradeConfig.saveSooLoginState("10002", "new", "New User", "login-10002", "token-10002", "");
		UserManager.getInstance().setUserId("10002");
		UserManager.getInstance().setAccessToken("token-10002");
		View guide = openTradeTab().getChildFragmentManager().findFragmentByTag("tradeEnterFragment").getView();
		final TextView title = (TextView) guide.findViewById(R.id.trade_enter_title);
		assertTrue(waitFor(() -> "中信证券 极速开户".equals(title.getText().toString())));
		return guide;
	}

	@Test
	public void guideOpensAnAccountAtTheFeaturedBroker() throws Exception {
		guide().findViewById(R.id.trade_enter_openaccount).performClick();
		Intent open = nextStarted();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("https://h5.zxzq.broker.example/open?userId=10002", open.getStringExtra("url"));
	}

	@Test
	public void guideBindsAnAccountAtTheFeaturedBroker() throws Exception {
		View guide = guide();
		// the trade session that the entry's login opened (its flag false: no broker account)
		state().table("broker_sessions").add(State.row("{sessionId:'s-10002', userId:'10002'}"));
		app().getLoginUser().setUserId("10002");
		app().getLoginUser().setSessionId("s-10002");
		app().getLoginUser().setMobileno("13800000002");
		guide.findViewById(R.id.trade_enter_trade).performClick();
		Intent bind = nextStarted();
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("ZXZQ", ((BrokerlistResponse.Broker) bind.getSerializableExtra("BROKER_ID")).getBrokerId());

		// the account that the broker holds for the user, not yet linked to anyone in the app
		assertEquals("您的账户绑定失败，请您稍后重新绑定！", bind(bind, "880020002", "000000"));
		assertFalse(state().find("broker_accounts", "fundId", "880020002").has("userId"));
		guide.findViewById(R.id.trade_enter_trade).performClick();
		assertEquals("您的账户已经授权绑定成功！", bind(nextStarted(), "880020002", "778899"));
		JsonObject account = state().find("broker_accounts", "fundId", "880020002");
		assertEquals("10002", account.get("userId").getAsString());
		assertEquals(1, account.get("isbind").getAsInt());
		throughTheTradeEntry();
		final View tab = guide.getRootView();
		assertTrue(waitFor(() -> tab.findViewById(R.id.tv_usable) != null
				&& "5.00万".equals(((TextView) tab.findViewById(R.id.tv_usable)).getText().toString())));
		assertEquals("中信证券", ((TextView) tab.findViewById(R.id.borker_name)).getText().toString());
	}

	/** Opens the trade entry's screens as each starts the next, up to LoginedActivity. */
	private void throughTheTradeEntry() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(TradeEnterActivity.class, TradeActivity.class, LoginedActivity.class)) {
			Intent next = nextStarted();
			assertEquals(screen.getName(), next.getComponent().getClassName());
			openScreen(next, screen);
		}
	}

	/** Binds on the bind screen of the intent with the fund account and password; the message of the dialog, confirmed. */
	private String bind(Intent screen, String fundId, String password) throws Exception {
		final View form = openScreen(screen, BindAccountActivity.class).getWindow().getDecorView();
		assertTrue(waitFor(() -> "中信".equals(((TextView) form.findViewById(R.id.funder_name)).getText().toString())));
		((CheckBox) form.findViewById(R.id.agreement)).setChecked(true);
		((EditText) form.findViewById(R.id.fund_account)).setText(fundId);
		((EditText) form.findViewById(R.id.fund_passwd)).setText(password);
		form.findViewById(R.id.bind_account).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindedBrokerDialog && ShadowDialog.getLatestDialog().isShowing()));
		Dialog result = ShadowDialog.getLatestDialog();
		String message = ((TextView) result.findViewById(R.id.dialog_message)).getText().toString();
		result.findViewById(R.id.dialog_confirm).performClick();
		return message;
	}

	@Test
	public void overviewShowsTheDefaultAccountsFundsAndHoldings() throws Exception {
		tradeSession();
		View activity = brokerOverview();
		final TextView usable = (TextView) activity.findViewById(R.id.tv_usable);
		final ListView holdings = (ListView) activity.findViewById(R.id.list_view);
		assertTrue(waitFor(() -> ((HeaderViewListAdapter) holdings.getAdapter()).getWrappedAdapter().getCount() == 2));
		settle();
		assertEquals("10.00万", usable.getText().toString());
		for (String caption : new String[] { "总盈亏", "盈亏比例", "总资产", "总市值", "可取资金", "可用资金" }) {
			assertTrue(caption, withText(activity, caption).isShown());
		}
		SectionHoldItem stock = (SectionHoldItem) ((HeaderViewListAdapter) holdings.getAdapter()).getWrappedAdapter().getItem(1);
		assertEquals("招商银行", stock.getHoldItem().getStockName());
		assertEquals(1000, stock.getHoldItem().getCurrentAmount());
		assertEquals("中信证券", ((TextView) activity.findViewById(R.id.borker_name)).getText().toString());
	}

	@Test
	public void overviewShowsTheLoginAccountWhenNoAccountIsTheDefault() throws Exception {
		for (JsonObject a : rows("broker_accounts")) {
			a.addProperty("def", false);
		}
		tradeSession();
		View activity = brokerOverview();
		final TextView usable = (TextView) activity.findViewById(R.id.tv_usable);
		assertTrue(waitFor(() -> "10.00万".equals(usable.getText().toString())));
		assertEquals("中信证券", ((TextView) activity.findViewById(R.id.borker_name)).getText().toString());
	}

	@Test
	public void overviewWithNoAccountChosenAndNoneTheDefaultAsksToGoOn() throws Exception {
		for (JsonObject a : rows("broker_accounts")) {
			a.addProperty("def", false);
		}
		tradeSession();
		app().getLoginUser().setLoginedUserAccountConfig(new BrokerBasicData());
		final TextView prompt = (TextView) brokerOverview().findViewById(R.id.assert_content_nologin_tv);
		assertTrue(waitFor(() -> "继续开户".equals(prompt.getText().toString())));
	}

	@Test
	public void moreAndAccountAnalysisOpenTheBrokersPagesFromTheStart() throws Exception {
		settle(); // the configuration that the test's own start loaded, in before the server's changes
		// the pages as the server configures them now (not as an earlier run of the app loaded them)
		state().find("brokers", "brokerId", "ZXZQ").addProperty("moreLinkUrl", "https://h5.zxzq.broker.example/more2");
		state().find("brokers", "brokerId", "PAZQ").addProperty("accountUrl", "https://h5.pazq.broker.example/account2");
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(waitFor(() -> OrderTypeConfig.getInstance().getMoreLinkUrl("ZXZQ").endsWith("/more2")));
		tradeSession();
		View overview = brokerOverview();
		overview.findViewById(R.id.layout_more).performClick();
		String more = nextStarted().getStringExtra("url");
		assertTrue(more, more.startsWith("https://h5.zxzq.broker.example/more2?brokerId=ZXZQ&appver="));

		overview.findViewById(R.id.trade_item_ly_account).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		final TextView broker = (TextView) overview.findViewById(R.id.borker_name);
		assertTrue(waitFor(() -> "平安证券".equals(broker.getText().toString())));
		overview.findViewById(R.id.layout_asset).performClick();
		assertEquals("https://h5.pazq.broker.example/account2", nextStarted().getStringExtra("url"));
	}

	@Test
	public void aSessionTheServerDroppedLogsInAgainWhenTheTabIsEntered() throws Exception {
		tradeSession();
		app().getLoginUser().saveTradeUserInfo();
		state().table("broker_sessions").clear();
		View overview = brokerOverview();
		View tabs = overview.getRootView().findViewById(R.id.main_tabs);
		withText(tabs, "自选").performClick();
		withText(tabs, "交易").performClick();
		throughTheTradeEntry();
		final TextView usable = (TextView) overview.findViewById(R.id.tv_usable);
		assertTrue(waitFor(() -> "10.00万".equals(usable.getText().toString())));
		assertEquals(1, rows("broker_sessions").size());
	}
}
