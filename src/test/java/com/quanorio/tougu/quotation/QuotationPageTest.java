package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.stock.FundNetValueView;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import unnamed.StockDatabase;

/**
 * Job 1: the quote page, opened through QuotationActivity.launch, shows the server's snapshot (of
 * a stock the test adds to its state) in its price header and the day's minute line, an index
 * page its own, a fund page its net values; a guest's added stock goes to the local list; an
 * unknown code shows the server's error.
 */
public class QuotationPageTest extends AppTestBase {

	static QuotationActivity open(String name, String code, String market, String type) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuotationActivity.launch(main, name, code, market, type);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
	}

	static String text(android.app.Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void stockPageShowsSnapshotAndMinuteLine() throws Exception {
		state().table("quotes").add(State.row("{market:'sz', code:'300777', name:'新测股份', type:'stock', days:["
				+ "['20240322', 10.2, 10.6, 10.1, 10.5, 8000], ['20240325', 10.5, 11.55, 10.4, 11.55, 12000]]}"));
		QuotationActivity page = open("新测股份", "300777", "sz", "s");
		settle();
		assertEquals("11.55", text(page, R.id.VStocksPriceTv));
		assertEquals("+1.05", text(page, R.id.VStocksDiffTv));
		assertEquals("+10.00%", text(page, R.id.VStocksRangeTv));
		assertEquals("10.50", text(page, R.id.tv_preclose));
		assertEquals(241, ((TgMinChart) page.findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}

	@Test
	public void indexPageShowsItsSnapshot() throws Exception {
		QuotationActivity page = open("上证指数", "000001", "sh", "i");
		settle();
		assertEquals("2888.64", text(page, R.id.VStocksPriceTv));
		assertEquals("+0.86%", text(page, R.id.VStocksRangeTv));
		assertEquals(241, ((TgMinChart) page.findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}

	@Test
	public void fundPageShowsNetValues() throws Exception {
		QuotationActivity page = open("上证50ETF", "510050", "sh", "f");
		settle();
		assertEquals("2.829", text(page, R.id.VStocksPriceTv));
		((TabPageIndicatorNoPager) page.findViewById(R.id.lineindicator)).a(1).performClick();
		settle();
		ViewGroup chart = (ViewGroup) page.findViewById(R.id.HStockChartLayout);
		assertEquals(60, ((FundNetValueView) chart.getChildAt(0)).getCount());
	}

	@Test
	public void guestAddsToTheLocalList() throws Exception {
		QuotationActivity page = open("五粮液", "000858", "sz", "s");
		settle();
		page.findViewById(R.id.morething).performClick();
		assertEquals("更多", text(page, R.id.minchart_tv_more));
		assertEquals("sz000858", StockDatabase.getInstance().getAllReadRecord().get(0).getStid());
	}

	@Test
	public void unknownCodeShowsTheServersError() throws Exception {
		open("无此股", "999999", "sh", "s");
		settle();
		assertEquals("no security sh/999999", ShadowToast.getTextOfLatestToast());
	}
}
