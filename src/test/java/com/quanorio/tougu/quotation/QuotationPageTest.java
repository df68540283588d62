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
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: the quote page, opened through QuotationActivity.launch, shows the server's snapshot in
 * its price header and the day's minute line, an index page its own, a fund page its net values; a guest's added stock goes to the local list; an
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
		QuotationActivity page = open("贵州茅台", "600519", "sh", "s");
		settle();
		assertEquals("1908.42", text(page, R.id.VStocksPriceTv));
		assertEquals("-29.79", text(page, R.id.VStocksDiffTv));
		assertEquals("-1.54%", text(page, R.id.VStocksRangeTv));
		assertEquals("1938.21", text(page, R.id.tv_preclose));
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
		assertEquals("sz000858", LocalStockManagePresent.getDefault().getAllReadRecord().get(0).getStid());
	}

	@Test
	public void unknownCodeShowsTheServersError() throws Exception {
		open("无此股", "999999", "sh", "s");
		settle();
		assertEquals("no security sh/999999", ShadowToast.getTextOfLatestToast());
	}
}
