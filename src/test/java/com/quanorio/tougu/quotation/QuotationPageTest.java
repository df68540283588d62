package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.minchart.Package;
import com.quanorio.tougu.minchart.RtBody;
import com.quanorio.tougu.minchart.Utility;
import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.State;
import unnamed.MyStocksTabTest;
import unnamed.UserManager;
import unnamed.WatchlistFragment;

/**
 * The quote page, opened from a my-stocks row, shows the server's snapshot (of a stock
 * the test adds to its state) in its price header and the day's minute line, and its five-level
 * book; opened from the my-stocks tab's search, an index page shows its own, a fund page its net
 * values; a guest's added stock goes to the local list; a stock of the search's list that the
 * server doesn't know shows the server's error.
 */
public class QuotationPageTest extends AppTestBase {

	/** sz300777 with six daily bars (closes 10.20, 9.80, 9.55, 9.65, 9.75, 9.50). */
	static final String SIX_BARS = "{market:'sz', code:'300777', name:'中简科技', type:'stock', totalShare:440000000,"
			+ " floatShare:200000000, eps:0.5, days:[['20240102',10.1,10.3,10.0,10.2,160000],"
			+ " ['20240103',10.2,10.2,9.7,9.8,150000], ['20240104',9.8,9.85,9.5,9.55,140000],"
			+ " ['20240105',9.55,9.7,9.5,9.65,120000], ['20240108',9.65,9.8,9.6,9.75,110000],"
			+ " ['20240109',9.75,9.78,9.45,9.5,129000]]}";

	/**
	 * Puts the stock (a row of the server's quotes) and a user whose watchlist holds it into the
	 * server, and opens its quote page from that row.
	 */
	static QuotationActivity openFromMyStocks(State state, String quote) throws Exception {
		JsonObject stock = State.row(quote);
		state.table("quotes").add(stock);
		state.table("users").add(State.row("{userId:'41501', passportId:'41501', accessToken:'token-41501', userName:'Q'}"));
		state.table("mystock_groups").add(State.row("{userid:'41501', groupid:415, groupName:'自选股', sn:1, groupTypeId:0,"
				+ " groupVisId:0, ctime:'2024-01-02 09:00:00', utime:'2024-01-02 09:00:00'}"));
		state.table("mystock_stocks").add(State.row("{id:4151, userid:'41501', groupid:415, stockid:'"
				+ stock.get("market").getAsString() + stock.get("code").getAsString() + "', sn:1,"
				+ " addPrice:9.5, ctime:'2024-01-02'}"));
		UserManager.getInstance().setUserId("41501");
		UserManager.getInstance().setAccessToken("token-41501");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final WatchlistFragment list = MyStocksTabTest.page(main, WatchlistFragment.class);
		assertTrue(waitFor(() -> list.mAdapter.getCount() == 1));
		list.mXListView.performItemClick(null, 1, 1);
		return Robolectric.buildActivity(QuotationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The texts that a view draws, in order. */
	static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		view.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	static String text(android.app.Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void stockPageShowsSnapshotAndMinuteLine() throws Exception {
		QuotationActivity page = openFromMyStocks(state(), "{market:'sz', code:'300777', name:'新测股份', type:'stock', days:["
				+ "['20240322', 10.2, 10.6, 10.1, 10.5, 8000], ['20240325', 10.5, 11.55, 10.4, 11.55, 12000]]}");
		settle();
		assertEquals("11.55", text(page, R.id.VStocksPriceTv));
		assertEquals("+1.05", text(page, R.id.VStocksDiffTv));
		assertEquals("+10.00%", text(page, R.id.VStocksRangeTv));
		assertEquals("10.50", text(page, R.id.tv_preclose));
		assertEquals(241, ((TgMinChart) page.findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}

	@Test
	public void stockPageFromMyStocksShowsTheBook() throws Exception {
		QuotationActivity page = openFromMyStocks(state(), SIX_BARS);
		settle();
		View shown = page.getFragmentAt(page.mViewPager.getCurrentItem()).getView();
		List<String> book = drawnTexts(shown.findViewById(R.id.stockPrice5View));
		// rows sell 5 .. sell 1, buy 1 .. buy 5: the ask a tick over the last close 9.50, the bid
		// at it; lots 129000 * 2 / 1500 and 129000 * 5 / 1500
		assertTrue(book.toString(), Collections.indexOfSubList(book, Arrays.asList("卖1", "9.51", "172", "买1", "9.50", "430")) == 12);
	}

	@Test
	public void indexPageShowsItsSnapshot() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "SZZS");
		settle();
		assertEquals("2888.64", text(page, R.id.VStocksPriceTv));
		assertEquals("+0.86%", text(page, R.id.VStocksRangeTv));
		assertEquals(241, ((TgMinChart) page.findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}

	@Test
	public void fundPageShowsNetValues() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "510050");
		settle();
		assertEquals("2.829", text(page, R.id.VStocksPriceTv));
		((TabPageIndicatorNoPager) page.findViewById(R.id.lineindicator)).getTabView(1).performClick();
		settle();
		ViewGroup chart = (ViewGroup) page.findViewById(R.id.HStockChartLayout);
		FundNetValueView netValues = (FundNetValueView) chart.getChildAt(0);
		assertEquals(60, netValues.getCount());
		// the chart holds the latest first (drawn at the right, as Formula reads it)
		assertEquals(20240325, ((KLineData) netValues.getDatas().get(0)).getDate());
		// back to the net values from the day K-line: older ones (none here) are asked for, not
		// the ones shown again
		((TabPageIndicatorNoPager) page.findViewById(R.id.lineindicator)).getTabView(2).performClick();
		settle();
		((TabPageIndicatorNoPager) page.findViewById(R.id.lineindicator)).getTabView(1).performClick();
		settle();
		assertEquals(60, netValues.getCount());
	}

	@Test
	public void guestAddsToTheLocalList() throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "000858");
		settle();
		page.findViewById(R.id.morething).performClick();
		assertEquals("更多", text(page, R.id.minchart_tv_more));
		assertEquals("sz000858", LocalStockManagePresent.getDefault().getAllReadRecord().get(0).getStid());
	}

	@Test
	public void unknownCodeShowsTheServersError() throws Exception {
		// 万科A stands in the app's stock list (raw/stock_dic.txt) but not in the server's quotes
		state().table("quotes").remove(state().find("quotes", "code", "000002"));
		MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), "000002");
		settle();
		assertEquals("no security sz/000002", ShadowToast.getTextOfLatestToast());
	}

	/** The quote socket's answer to a Hong Kong minute-line request is read as a minute line. */
	@Test
	public void aHongKongMinuteLineAnswerIsRead() {
		byte[] answer = new byte[Package.RET_HEAD_LENGTH + RtBody.RET_MIN_LENGTH];
		Utility.utilFuncInt2byte(answer, 0, Package.REQUEST_ONE_STOCK_RT_ID_KJAVA_HK);
		Utility.utilFuncInt2byte(answer, 4, answer.length);
		answer[Package.RET_HEAD_LENGTH - 1] = 1;
		Package pack = new Package();
		assertTrue(pack.parse(answer, 0));
		assertTrue(pack.getBody() instanceof RtBody);
	}
}
