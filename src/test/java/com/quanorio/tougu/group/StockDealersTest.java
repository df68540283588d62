package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.module.group.activity.StockDealersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 11: the groups that traded one stock, newest trade first, each leading to its group.
 */
public class StockDealersTest extends GroupsTestBase {

	@Test
	public void groupsTradingAStock() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		StockDealersActivity.gotoStockDealersActivity(from, "000001", "s", "sz");
		StockDealersActivity dealers = next(from, StockDealersActivity.class);
		XListFragment list = (XListFragment) dealers.getSupportFragmentManager().findFragmentById(R.id.content);
		ListAdapter rows = ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("卖出", ((TextView) rows.getView(0, null, null).findViewById(R.id.tv_trade_type)).getText().toString());
		assertEquals("9.70", ((TextView) rows.getView(0, null, null).findViewById(R.id.tv_price)).getText().toString());
		list.mList.performItemClick(null, 1, 0);
		settle();
		assertEquals(4103, next(dealers, GroupDetailActivity.class).getIntent().getIntExtra("groupid", 0));
	}
}
