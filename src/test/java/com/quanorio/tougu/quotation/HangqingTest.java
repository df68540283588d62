package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.HangqingActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSecuritySummary;
import com.quanorio.tougu.views.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 6: the rising ranking of the Shanghai market lists its stocks by change, highest first.
 */
public class HangqingTest extends AppTestBase {

	@Test
	public void risingRankingOfShanghai() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HangqingActivity.gotoHangqingRank(main, "涨幅榜", "inc", "sh", "desc");
		HangqingActivity rank = Robolectric.buildActivity(HangqingActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		ListAdapter adapter = ((XListView) rank.findViewById(R.id.list)).getAdapter();
		String[] order = { "600036", "600000", "600519" };
		int rows = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof HqInterface$InduSecuritySummary) {
				assertEquals(order[rows++], ((HqInterface$InduSecuritySummary) adapter.getItem(i)).getSecurityCode());
			}
		}
		assertEquals(3, rows);
	}
}
