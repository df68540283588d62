package com.quanorio.tougu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.PortfolioAdjustFragment;
import com.quanorio.tougu.fragments.PortfolioDetailFragment;
import com.quanorio.tougu.fragments.PortfolioHoldFragment;
import com.quanorio.tougu.net.result.zuhe.PortfolioDetailsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserManager;

/**
 * Job 7 of simulated trading (user portfolios): the rebalancing form, opened as the portfolio's
 * holdings page opens it (its host, PortfolioManagerActivity, is opened by nothing, so the test
 * hosts the page there), shows the stock's five-level book and limits, and an accepted order
 * changes the portfolio's cash and holding on the server; an order the server refuses shows its
 * message; the portfolio's trades page then lists the order, and its detail page shows its assets
 * and cash. The demo user owns portfolio 3001 (stubs/data/portfolios.json).
 */
public class PortfolioTradeTest extends AppTestBase {

	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void login() {
		UserManager.init(RuntimeEnvironment.getApplication());
		UserManager.getInstance().setUserId("10001");
		UserManager.getInstance().setAccessToken("token-10001");
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens) {
			if (c.get() instanceof PortfolioTradeActivity) {
				// the form's five-level refresher runs until reset
				((PortfolioTradeActivity) c.get()).reset();
			}
			c.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		screens.add(controller);
		settle();
		return controller.get();
	}

	private static View layout(View view) {
		View top = view.getRootView();
		top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		top.layout(0, 0, 480, 2400);
		return view;
	}

	/** The list row (a child of the list) showing the text in the view of that id. */
	private static View row(ViewGroup list, int id, String text) {
		layout(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView v = (TextView) list.getChildAt(i).findViewById(id);
			if (v != null && v.getText().toString().equals(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void waitForBook(final PortfolioTradeActivity form) throws Exception {
		assertTrue(waitFor(() -> !form.buyPrice.getText().toString().isEmpty() && !form.maxBuy.getText().toString().isEmpty()));
		settle();
		layout(form.holdingList);
	}

	/** Confirms the order of the form's buy button. */
	private void buy(PortfolioTradeActivity form, String price, String amount) throws Exception {
		form.buyPrice.setText(price);
		form.buyAmount.setText(amount);
		form.findViewById(R.id.buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		settle();
	}

	/** The portfolio's page as its host would show it. */
	private PortfolioManagerActivity page(Fragment page) throws Exception {
		Intent host = new Intent(RuntimeEnvironment.getApplication(), PortfolioManagerActivity.class)
				.putExtra("portfolio_id", 3001L).putExtra("portfolio_detail", new Gson().fromJson(
						"{data:{userId:'10001', portfolio:{pname:'银行价值组合', isFree:1}}}", PortfolioDetailsResult.class));
		PortfolioManagerActivity manager = open(PortfolioManagerActivity.class, host);
		manager.getSupportFragmentManager().beginTransaction().add(R.id.content, page).commitNow();
		settle();
		return manager;
	}

	@Test
	public void buyFromTheHoldingsPageChangesTheHolding() throws Exception {
		PortfolioManagerActivity manager = page(new PortfolioHoldFragment());
		assertEquals("1014550.00", text(manager, R.id.portfolio_header_asset));
		assertEquals("836500.00", text(manager, R.id.portfolio_header_balance));

		ViewGroup list = (ViewGroup) manager.findViewById(R.id.list);
		row(list, R.id.item_portfolio_position_stockname, "招商银行").findViewById(R.id.item_portfolio_ly_info).performClick();
		row(list, R.id.item_portfolio_position_stockname, "招商银行").findViewById(R.id.item_portfolio_buy).performClick();
		Intent started = shadowOf(manager).getNextStartedActivity();
		assertEquals(PortfolioTradeActivity.class.getName(), started.getComponent().getClassName());
		PortfolioTradeActivity form = open(PortfolioTradeActivity.class, started);
		waitForBook(form);

		// the book of 招商银行 (closed at 33.95 after 33.22) and the cash's limit
		assertEquals("招商银行", form.stockName.getText().toString());
		assertEquals("33.95", form.buyPrice.getText().toString());
		assertEquals("33.96", form.sellPrice1.getText().toString());
		assertEquals("33.95", form.buyPrice1.getText().toString());
		assertEquals("36.54", form.upLimit.getText().toString());
		assertEquals("24600股", form.maxBuy.getText().toString());
		assertEquals("3000股", form.maxSell.getText().toString());

		form.findViewById(R.id.sell_five_1).performClick();
		assertEquals("33.96", form.buyPrice.getText().toString());
		buy(form, form.buyPrice.getText().toString(), "1000");

		assertEquals("已委托", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(3L, shadowOf(form).getResultIntent().getLongExtra("portfolio_commission_id", -1));
		JsonObject p = state().find("portfolios", "pid", "3001");
		assertEquals(836500 - 33960, p.get("cash").getAsDouble(), 0.001);
		assertEquals(4000, p.getAsJsonArray("positions").get(1).getAsJsonObject().get("amount").getAsInt());

		// the trades page lists the order first
		View trade = row((ViewGroup) page(new PortfolioAdjustFragment()).findViewById(R.id.list),
				R.id.portfolio_adjust_name, "招商银行 600036");
		assertEquals("买入", ((TextView) trade.findViewById(R.id.portfolio_adjust_buy_state)).getText().toString());
		assertEquals("1000", ((TextView) trade.findViewById(R.id.portfolio_adjust_text1)).getText().toString());
		assertEquals("33.96", ((TextView) trade.findViewById(R.id.portfolio_adjust_text3)).getText().toString());
	}

	@Test
	public void detailPageShowsTheAssetsAndCash() throws Exception {
		PortfolioManagerActivity manager = page(new PortfolioDetailFragment());
		assertEquals("1014550.0", text(manager, R.id.zongzichan_t));
		assertEquals("836500.0 / 82.45%", text(manager, R.id.keyongxianjin_t));
	}

	@Test
	public void anOrderAboveTheLimitUpIsRefusedWithTheServersMessage() throws Exception {
		// the form as the holdings page's 调仓 button opens it: the stock is picked from the holdings
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortfolioTradeActivity.class)
				.putExtra("portfolio_id", 3001L);
		PortfolioTradeActivity form = open(PortfolioTradeActivity.class, intent);
		assertEquals("836500.0 元", text(form, R.id.avaliable_asset));
		form.holdingList.performItemClick(null, 2, 2);
		waitForBook(form);
		assertEquals("浦发银行", form.stockName.getText().toString());

		buy(form, "8.50", "100");

		assertEquals("委托价格超出涨跌停范围", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(836500, state().find("portfolios", "pid", "3001").get("cash").getAsDouble(), 0.001);
	}
}
