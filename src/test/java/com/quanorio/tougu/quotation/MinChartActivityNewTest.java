package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MinChartActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The older quote screen, opened the way the older search list opens it: the price header and
 * the minute chart come from the server's stored prices.
 */
public class MinChartActivityNewTest extends AppTestBase {

	@Test
	public void opensOnAStockAndShowsItsQuote() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MinChartActivityNew.gotoMinChartNew(from, "浦发银行", "600000", "cn.sh", "s.sa");
		Intent intent = shadowOf(from).getNextStartedActivity();
		final MinChartActivityNew page = Robolectric.buildActivity(MinChartActivityNew.class, intent).setup().get();
		final TextView price = (TextView) page.findViewById(R.id.VStocksPriceTv);
		assertTrue(waitFor(() -> "7.62".equals(price.getText().toString())));
		settle();
		// the last session closed at 7.62 after 7.57: +0.05, +0.66%
		assertEquals("+0.05", ((TextView) page.findViewById(R.id.VStocksDiffTv)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.VStocksRangeTv)).getText().toString().contains("0.66"));
		assertEquals(241, ((TgMinChart) page.findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}

	@Test
	public void aCodeWithoutARecordClosesThePage() {
		// opened by code and market alone, the screen looks the name up in the local stock list
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MinChartActivityNew.gotoMinChartNew(from, "999999", "cn.sh");
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(MinChartActivityNew.class, intent).create().get().isFinishing());
	}
}
