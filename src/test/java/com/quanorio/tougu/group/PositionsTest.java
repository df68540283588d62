/*
 * Opens the positions and trade records from a detail screen before and after login, and for a
 * paid group the user has not bought. rows reads the data rows of the XListFragment that both
 * screens host in R.id.content. Each tap is followed by next, which asserts which activity was
 * started.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupDetailMatchActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.module.group.activity.PositionActivity;
import com.quanorio.tougu.module.group.activity.TransferPositionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.StockPosition;

/**
 * A group's positions (priced from the quote book) and trade records, from its detail and
 * after login; a paid group not bought shows trades without prices and refuses its positions.
 */
public class PositionsTest extends GroupsTestBase {

	private static ListAdapter rows(android.support.v4.app.FragmentActivity a) {
		XListFragment list = (XListFragment) a.getSupportFragmentManager().findFragmentById(R.id.content);
		return ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void positionsAndTradesNeedLogin() throws Exception {
		// Without a login, the positions tap starts the login screen instead.
		GroupDetailActivity d = openGroup("金融轮动");
		d.findViewById(R.id.tv_holeposition).performClick();
		next(d, NewLoginActivity.class);

		// login only sets UserManager values, so the same open detail is reused, and its second
		// tap reaches the positions.
		login();
		d.findViewById(R.id.tv_holeposition).performClick();
		PositionActivity positions = next(d, PositionActivity.class);
		ListAdapter p = rows(positions);
		assertEquals(2, p.getCount());
		// The current price comes from the quote book; the 0.001 delta allows for double rounding.
		assertEquals(33.95, ((StockPosition) p.getItem(0)).getCurrentPrice(), 0.001);
		assertEquals("7.78%", ((TextView) p.getView(0, null, null).findViewById(R.id.tv_p_yk)).getText().toString());

		d.findViewById(R.id.tv_transfer).performClick();
		TransferPositionActivity trades = next(d, TransferPositionActivity.class);
		assertEquals(3, rows(trades).getCount());
		// The first trade shows its price with two decimals.
		assertEquals("9.70", ((TextView) rows(trades).getView(0, null, null).findViewById(R.id.tv_tc_price)).getText().toString());
	}

	@Test
	public void aGroupNotBoughtHidesItsTradePricesAndPositions() throws Exception {
		login();
		// the paid match group 5201, first of the running list: its detail leads on to both
		GroupListFragment list = runningList();
		row(list, 0).findViewById(R.id.layout_item).performClick();
		settle();
		GroupDetailMatchActivity d = next(list.getActivity(), GroupDetailMatchActivity.class);
		d.findViewById(R.id.tv_transfer).performClick();
		TransferPositionActivity trades = next(d, TransferPositionActivity.class);
		// A group the user has not bought masks its trade prices as "***".
		assertEquals("***", ((TextView) rows(trades).getView(0, null, null).findViewById(R.id.tv_tc_price)).getText().toString());
		d.findViewById(R.id.tv_holeposition).performClick();
		PositionActivity positions = next(d, PositionActivity.class);
		// The positions screen still opens, but it shows a toast and loads no rows.
		assertEquals("订阅后可查看持仓", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(positions).getCount());
	}
}
