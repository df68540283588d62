package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 1: a stock's quote page, opened through QuotationActivity.launch, shows the server's
 * snapshot in its price header and the day's minute line.
 */
public class QuotationPageTest extends AppTestBase {

	static QuotationActivity open(String name, String code, String market, String type) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuotationActivity.launch(main, name, code, market, type);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
	}

	@Test
	public void stockPageShowsSnapshotAndMinuteLine() throws Exception {
		final QuotationActivity page = open("贵州茅台", "600519", "sh", "s");
		settle();
		TextView price = (TextView) page.findViewById(R.id.VStocksPriceTv);
		assertEquals("1908.42", price.getText().toString());
		assertEquals("-29.79", ((TextView) page.findViewById(R.id.VStocksDiffTv)).getText().toString());
		assertEquals("-1.54%", ((TextView) page.findViewById(R.id.VStocksRangeTv)).getText().toString());
		TgMinChart chart = (TgMinChart) page.findViewById(R.id.stockMinCharView);
		assertEquals(241, chart.getMinDatas().size());
		assertTrue(((TextView) page.findViewById(R.id.tv_preclose)).getText().toString().equals("1938.21"));
	}
}
