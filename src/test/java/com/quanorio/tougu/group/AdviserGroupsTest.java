/*
 * Robolectric test that opens a group's detail, taps the adviser's name and checks the adviser's
 * home. find walks fragment managers depth first to reach the groups fragment nested in the home's
 * pager. The test then checks that this fragment is the shown page, its data rows without headers,
 * the first group's id and the adviser's two rate texts.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.group.GroupDetailActivity;

import org.junit.Test;

import unnamed.MatchRankUser;
import unnamed.PersonalGroupListFragment;

/**
 * From a group's detail, the adviser's home opens on its groups tab, which lists the
 * adviser's groups under the adviser's yearly profit and success rates.
 */
public class AdviserGroupsTest extends GroupsTestBase {

	/**
	 * The search returns the first PersonalGroupListFragment found and null when there is none. It
	 * recurses into each fragment's child manager only when the fragment has a host, because a
	 * detached fragment's child manager can't be read.
	 */
	private static PersonalGroupListFragment find(FragmentManager fm) {
		for (Fragment f : fm.getFragments()) {
			if (f instanceof PersonalGroupListFragment) {
				return (PersonalGroupListFragment) f;
			}
			PersonalGroupListFragment inner = f.getHost() == null ? null : find(f.getChildFragmentManager());
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	@Test
	public void groupDetailOpensTheAdvisersGroups() throws Exception {
		// 王牛's 4103
		GroupDetailActivity detail = openGroup("金融轮动");
		// Tapping the adviser's name in the detail starts the adviser's home.
		detail.findViewById(R.id.tv_name).performClick();
		ViewInvesterInfoActivity adviser = next(detail, ViewInvesterInfoActivity.class);
		PersonalGroupListFragment groups = find(adviser.getSupportFragmentManager());
		// the pager's shown page
		assertTrue(groups.getUserVisibleHint());
		// Unwrapping the header adapter leaves only the four groups, with 4105 first.
		ListAdapter rows = ((HeaderViewListAdapter) groups.mList.getAdapter()).getWrappedAdapter();
		assertEquals(4, rows.getCount());
		assertEquals(4105, ((MatchRankUser) rows.getItem(0)).getPid());
		assertEquals("10.4%", ((TextView) groups.getView().findViewById(R.id.tv_av_profit)).getText().toString());
		assertEquals("100.0%", ((TextView) groups.getView().findViewById(R.id.tv_group_rate)).getText().toString());
	}
}
