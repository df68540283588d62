package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.activity.quotation.QuotationLandActivity;
import com.quanorio.tougu.stock.KLineView;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 2: tapping the quote page's minute chart opens the landscape chart, which shows the day's
 * minute line and, on the day K-line tab, the stored daily bars.
 */
public class QuotationLandTest extends AppTestBase {

	@Test
	public void landscapeMinuteAndDayKLine() throws Exception {
		QuotationActivity page = QuotationPageTest.open("平安银行", "000001", "sz", "s");
		settle();
		page.findViewById(R.id.stockMinCharView).performClick();
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(QuotationLandActivity.class.getName(), intent.getComponent().getClassName());
		QuotationLandActivity land = Robolectric.buildActivity(QuotationLandActivity.class, intent).setup().get();
		settle();
		assertEquals(241, ((TgMinChart) land.findViewById(R.id.landStockMinCharView)).getMinDatas().size());
		((TabPageIndicatorNoPager) land.findViewById(R.id.lineindicator)).a(2).performClick();
		settle();
		KLineView kLine = (KLineView) ((ViewGroup) land.findViewById(R.id.HChartWholeLayout)).getChildAt(0);
		assertEquals(60, kLine.getCount());
	}
}
