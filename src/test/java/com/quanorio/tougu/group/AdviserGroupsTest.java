package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.MatchRankUser;
import unnamed.PersonalGroupListFragment;

/**
 * Job 11: an adviser's home, on its groups tab, lists the adviser's groups under the adviser's
 * yearly profit and success rates.
 */
public class AdviserGroupsTest extends GroupsTestBase {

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
	public void adviserHomeListsTheAdvisersGroups() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewInvesterInfoActivity.class)
				.putExtra("userid", "20001").putExtra("username", "王牛").putExtra("TABINDEX", 4);
		ViewInvesterInfoActivity home = start(ViewInvesterInfoActivity.class, intent);
		PersonalGroupListFragment groups = find(home.getSupportFragmentManager());
		ListAdapter rows = ((HeaderViewListAdapter) groups.mList.getAdapter()).getWrappedAdapter();
		assertEquals(4, rows.getCount());
		assertEquals(4105, ((MatchRankUser) rows.getItem(0)).getPid());
		assertEquals("10.4%", ((TextView) groups.getView().findViewById(R.id.tv_av_profit)).getText().toString());
		assertEquals("100.0%", ((TextView) groups.getView().findViewById(R.id.tv_group_rate)).getText().toString());
	}
}
