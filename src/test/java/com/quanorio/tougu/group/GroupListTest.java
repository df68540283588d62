/*
 * Walks the presale list through paging and filter changes, reading the loaded pids after each
 * step to see what the stub server returned. names lists the data rows as a comma-separated
 * string, and pick taps an option in a filter's popup and then settles. Filters stack: each pick
 * keeps the earlier choices. That is why term and price are reset to no limit before the state is
 * switched.
 */
package com.quanorio.tougu.group;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.group.GroupListActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.views.PopupLayoutView;

import org.junit.Test;

import unnamed.MatchRankUser;

/**
 * The group list opened from the home's presale entry; the state, term and price filters
 * change what the server returns, and paging loads the next page.
 */
public class GroupListTest extends GroupsTestBase {

	private static String names(GroupListFragment list) {
		// The list's adapter is a HeaderViewListAdapter because of its header and footer views;
		// the wrapped adapter holds only the data rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The comma goes in only once something has been written, so 4101 and 4107 give
			// "4101,4107", and an empty list gives "".
			sb.append(sb.length() == 0 ? "" : ",").append(((MatchRankUser) adapter.getItem(i)).getPid());
		}
		return sb.toString();
	}

	/**
	 * The option lives in the popup view of a PopupLayoutView, not in the fragment's layout.
	 */
	private void pick(GroupListFragment list, int filter, int option) throws Exception {
		((PopupLayoutView) list.getView().findViewById(filter)).getPopChildView().findViewById(option).performClick();
		settle();
	}

	@Test
	public void filtersAndPagesTheList() throws Exception {
		MainActivity main = openGroupTab();
		main.getSupportFragmentManager().findFragmentByTag("portfolio").getView().findViewById(R.id.layout_yushou).performClick();
		GroupListActivity activity = next(main, GroupListActivity.class);
		GroupListFragment list = (GroupListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		// presale groups, soonest to run first, five a page
		assertEquals("4101,4107,4102,4109,4106", names(list));
		// onLoadMore requests page two, which appends the sixth presale group, 4108, after the
		// first five.
		list.onLoadMore();
		settle();
		assertEquals("4101,4107,4102,4109,4106,4108", names(list));

		// Free narrows the list to 4101 and 4107; adding the seven-day term leaves only 4107.
		pick(list, R.id.filter_group_price, R.id.tv_free);
		assertEquals("4101,4107", names(list));
		pick(list, R.id.filter_group_limit, R.id.tv_sevenday);
		assertEquals("4107", names(list));
		// Both filters go back to no limit, so the running list below is not narrowed.
		pick(list, R.id.filter_group_limit, R.id.tv_nolimit);
		pick(list, R.id.filter_group_price, R.id.tv_price_nolimit);
		// running groups, highest current profit first
		pick(list, R.id.filter_group_state, R.id.tv_running);
		assertEquals("5201,5202,4103,4104", names(list));
		// Sorting by target reverses the order: 4104 and 4103 come before the match groups.
		pick(list, R.id.filter_group_sort, R.id.tv_high_target);
		assertEquals("4104,4103,5201,5202", names(list));
	}
}
