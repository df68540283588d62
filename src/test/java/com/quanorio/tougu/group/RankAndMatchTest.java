/*
 * Opens the rankings' home and the master match from the group tab's home and compares the order
 * of the lists they load. pids joins the ranked rows, which are MatchRankUser items on both
 * screens. The adviser ranking is compared by user id, and the match lists by group pid. The
 * match's lists are found by class among the activity's fragments, after the pager has been moved
 * so that both lists exist.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.module.group.activity.GroupRankActivity;
import com.quanorio.tougu.module.group.activity.GroupRankHomeActivity;
import com.quanorio.tougu.module.group.activity.MasterMatchActivity;

import org.junit.Test;

import unnamed.GroupMatchProfitListFragment;
import unnamed.GroupMatchProfitWeekListFragment;
import unnamed.MatchRankUser;

/**
 * From the group tab, the rankings' home leads to a full ranking of advisers; the master match ranks its
 * groups by total and by weekly profit.
 */
public class RankAndMatchTest extends GroupsTestBase {

	/**
	 * With users set, each row gives getUserid, otherwise its pid. For example, the adviser
	 * ranking reads "20001,20003,20002".
	 */
	private static String pids(XListFragment list, boolean users) {
		ListAdapter a = ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			MatchRankUser u = (MatchRankUser) a.getItem(i);
			// The separator is keyed on the index, so an empty list gives "".
			sb.append(i == 0 ? "" : ",").append(users ? u.getUserid() : String.valueOf(u.getPid()));
		}
		return sb.toString();
	}

	@Test
	public void rankingsFromTheirHome() throws Exception {
		MainActivity main = openGroupTab();
		home(main).findViewById(R.id.layout_rank).performClick();
		GroupRankHomeActivity home = next(main, GroupRankHomeActivity.class);
		// The high-profit card shows its top adviser, 王牛, at 10.40%.
		assertEquals("王牛", ((TextView) home.findViewById(R.id.layout_highprofit).findViewById(R.id.tv_name1)).getText().toString());
		assertEquals("10.40%", ((TextView) home.findViewById(R.id.layout_highprofit).findViewById(R.id.tv_profit1)).getText().toString());
		// Tapping the card opens the full ranking, in the order checked by user id below.
		home.findViewById(R.id.layout_highprofit).performClick();
		GroupRankActivity rank = next(home, GroupRankActivity.class);
		XListFragment list = (XListFragment) rank.getSupportFragmentManager().findFragmentById(R.id.content);
		assertEquals("20001,20003,20002", pids(list, true));
	}

	@Test
	public void masterMatchByTotalAndWeek() throws Exception {
		MainActivity main = openGroupTab();
		home(main).findViewById(R.id.layout_match).performClick();
		MasterMatchActivity match = next(main, MasterMatchActivity.class);
		// Moving the pager to page 1 and settling lets the weekly list load its rows before the
		// fragments are read.
		match.mViewPager.setCurrentItem(1);
		settle();
		String total = null, week = null;
		for (Fragment f : match.getSupportFragmentManager().getFragments()) {
			if (f instanceof GroupMatchProfitWeekListFragment) {
				week = pids((XListFragment) f, false);
			} else if (f instanceof GroupMatchProfitListFragment) {
				total = pids((XListFragment) f, false);
			}
		}
		// By total profit 5201 leads, but by weekly profit 5202 does.
		assertEquals("5201,5202", total);
		assertEquals("5202,5201", week);
	}
}
