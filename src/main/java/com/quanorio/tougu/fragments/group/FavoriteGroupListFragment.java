/*
 * Shows the user's followed portfolio groups, using the list, paging and rendering of
 * GroupListFragment. Pages are requested by curPage, and the three result hooks read items and
 * paging from FavoriteGroupResult, falling back to page 1 of 1 when the data block is null. A
 * broadcast receiver, registered on attach and unregistered on detach, listens for follow and
 * unfollow events. On an unfollow it removes the matching group from items without reloading.
 */
package com.quanorio.tougu.fragments.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.FavoriteGroupResult;
import com.quanorio.tougu.net.result.group.FavoriteGroupResult.FavoriteGroupData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupUrls;
import unnamed.JsonRequest;

/**
 * 我的关注列表
 * 
 * 
 */
public class FavoriteGroupListFragment extends GroupListFragment {

	private InnerReceiver innerReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_FAVORITED");
		filter.addAction("ACTION_FAVORITED_CANCEL");
		// Registered on the host activity, so the matching unregister in onDetach must use that
		// same activity.
		activity.registerReceiver(innerReceiver, filter);
	}

	@Override
	public synchronized void onDetach() {
		super.onDetach();
		if (innerReceiver != null) {
			getActivity().unregisterReceiver(innerReceiver);
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		String url = GroupUrls.FAVORITES;
		Map<String, String> map = new HashMap<String, String>();
		// curPage comes from the base class and selects which page the server returns.
		map.put("currentPageNo", "" + curPage);
		map.put("showAllPortfolio", "true");
		Request request = new JsonRequest(0, url, map, null, FavoriteGroupResult.class);
		return request;
	}

	@Override
	protected void dealItemView(View v, int position, int type) {
		super.dealItemView(v, position, type);
		// Rows from position 3 onward get a transparent top spacer (colour 0).
		if (position >= 3) {
			v.findViewById(R.id.view_top_space).setBackgroundColor(0);
		}
	}

	@Override
	protected List<AdviserGroupItem> getItems(Object result) {
		// With no data block, the module list of a freshly built FavoriteGroupData is returned
		// instead.
		if (((FavoriteGroupResult) result).getData() == null) {
			return new FavoriteGroupData().getModuleList();
		} else {
			return ((FavoriteGroupResult) result).getData().getModuleList();
		}
	}

	@Override
	protected int getCurrentPage(Object result) {
		if (((FavoriteGroupResult) result).getData() == null) {
			return 1;
		} else {
			return ((FavoriteGroupResult) result).getData().getCurrentPageNo();
		}
	}

	@Override
	protected int getTotalPages(Object result) {
		if (((FavoriteGroupResult) result).getData() == null) {
			return 1;
		} else {
			return ((FavoriteGroupResult) result).getData().getPages();
		}
	}

	/**
	 * Linear search by group id; returns -1 when no loaded item matches.
	 */
	final int indexOf(int pid) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPid() == pid)
				return i;
		}
		return -1;
	}

	class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "groupid" extra becomes 0, which matches only an item whose pid is 0.
			int id = intent.getIntExtra("groupid", 0);
			int index = indexOf(id);

			// 取消关注
			if (index != -1 && intent.getAction().equals("ACTION_FAVORITED_CANCEL")) {
				items.remove(index);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
