package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.module.ipo.activity.IPODetailActivity;
import com.quanorio.tougu.module.ipo.activity.IPOPurchaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.IpoMarketShowFragment;

/**
 * Job 6: the new-stock calendar shows today's new stocks to apply for, the listed ones show how
 * they did today and since, and a stock opens its details.
 */
public class IpoTest extends AppTestBase {

	@Test
	public void showsTodaysNewStocksAndOpensOne() throws Exception {
		state().find("newstocks", "stockCode", "601999").addProperty("preClose", 9.5);
		final IPOPurchaseActivity calendar = Robolectric.buildActivity(IPOPurchaseActivity.class).setup().get();
		final ViewGroup apply = (ViewGroup) calendar.findViewById(R.id.layout_apply_items);
		assertTrue(waitFor(() -> apply.getChildCount() > 0));
		TextView stock = (TextView) apply.getChildAt(0).findViewById(R.id.tv_stock);
		assertEquals("示例新材(603999)", stock.getText().toString());
		ViewGroup lot = (ViewGroup) calendar.findViewById(R.id.layout_lot_items);
		assertEquals("样本科技(300999)", ((TextView) lot.getChildAt(0).findViewById(R.id.tv_stock)).getText().toString());

		IpoMarketShowFragment listed = null;
		for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
			listed = f instanceof IpoMarketShowFragment ? (IpoMarketShowFragment) f : listed;
		}
		final ListView shown = listed.mList;
		assertTrue(waitFor(() -> shown.getAdapter().getCount() > shown.getHeaderViewsCount() + shown.getFooterViewsCount()));
		View row = shown.getAdapter().getView(shown.getHeaderViewsCount(), null, shown);
		assertEquals("范例银行", ((TextView) row.findViewById(R.id.tv_sotckname)).getText().toString());
		assertEquals("91.73%", ((TextView) row.findViewById(R.id.tv_totaldiff)).getText().toString());
		// today's change from the previous close that the state holds: 9.97 / 9.50
		assertEquals("4.95%", ((TextView) row.findViewById(R.id.tv_todaydiff)).getText().toString());

		apply.getChildAt(0).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IPODetailActivity.class.getName(), detail.getComponent().getClassName());
		final IPODetailActivity details = Robolectric.buildActivity(IPODetailActivity.class, detail).setup().get();
		assertTrue(waitFor(() -> "732999".equals(((TextView) details.findViewById(R.id.tv_applycode)).getText().toString())));
		assertEquals("20万元", ((TextView) details.findViewById(R.id.tv_applymoneylimit)).getText().toString());
	}
}
