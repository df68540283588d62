/*
 * Shows a live room's opinions in a list and, for the live day, polls the server in the background
 * to count entries newer than those on screen. A full load through getRequest and onReceive
 * replaces every row, records the highest id seen and, the first time, starts the poll timer. The
 * timer runnable fetches the same URL every POLL milliseconds and reports how many returned ids
 * exceed that highest id; it never changes the list itself. startRefreshing and stopRefreshing
 * control the timer, and onDestroy stops it.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveItemData;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.OnlineLiveAdapter;

/**
 * The adviser's opinions of a live room, newest first. While the room is open its opinions are
 * checked every 30 s and the count of new ones is told to the OnNewCountListener; with
 * "room_history_time" the opinions of that past day are shown instead.
 */
public class LiveOpinionListFragment extends XListFragment {

	public interface OnForceRefreshListener {
		void onRefresh();
	}

	static final int PAGE = 50;
	/**
	 * Thirty seconds in milliseconds, the unit Handler.postDelayed expects.
	 */
	static final long POLL = 30 * 1000;

	protected String roomId;
	protected String day;
	protected OnlineLiveAdapter adapter;
	private LiveRoomActivity.OnNewCountListener newCountListener;
	private OnForceRefreshListener refreshListener;
	private boolean bigFont;
	private boolean refreshing;
	/**
	 * Highest id loaded into the list; it only grows, and only a full load changes it, so the poll
	 * count is relative to the last load.
	 */
	private long newestId;
	private boolean polling;
	private final Handler poll = new Handler();

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			send(new JsonRequest<LiveItemData.LiveItemListResult>(0, url(), new RequestHandlerListener<LiveItemData.LiveItemListResult>(getContext()) {
				@Override
				public void onSuccess(String id, LiveItemData.LiveItemListResult result) {
					int count = 0;
					List<LiveItemData> items = result.getData();
					if (items == null) {
						return;
					}
					for (LiveItemData item : items) {
						// With newestId 120 and returned ids 125, 122 and 118, the count is 2.
						if (item.id > newestId) {
							count++;
						}
					}
					if (count > 0 && newCountListener != null) {
						newCountListener.action(count);
					}
				}
			}, LiveItemData.LiveItemListResult.class));
			// Rescheduled right after sending, so the period runs from this check whether or not
			// the answer has arrived.
			poll.postDelayed(this, POLL);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			roomId = getArguments().getString(LiveRoomActivity.BUNDLE_PARAM_ROOMID);
			day = getArguments().getString("room_history_time");
		}
	}

	@Override
	public void init(View view) {
		hideTitle();
		adapter = new OnlineLiveAdapter(getContext(), roomId, imageLoader);
		adapter.setBigFont(bigFont);
		mList.setAdapter(adapter);
		mList.setPullLoadEnable(false);
		emptyTv.setText("暂无观点");
		mList.setEmptyView(empty);
	}

	protected String url() {
		String url = String.format(ApiUrls.LIVE_ROOM_OPINION, roomId, PAGE);
		return day == null ? url : url + "&day=" + day;
	}

	@Override
	protected <T> Request<T> getRequest() {
		refreshing = true;
		return new JsonRequest<T>(0, url(), null, LiveItemData.LiveItemListResult.class);
	}

	@Override
	protected void onRefreshPrepear() {
	}

	@Override
	protected void onLoadMorePrepear() {
	}

	@Override
	protected void onReceive(boolean isLoadMore, String id, Object result) {
		super.onReceive(isLoadMore, id, result);
		refreshing = false;
		List<LiveItemData> items = ((LiveItemData.LiveItemListResult) result).getData();
		adapter.getItems().clear();
		if (items != null) {
			for (LiveItemData item : items) {
				item.prepare();
				newestId = Math.max(newestId, item.id);
			}
			adapter.getItems().addAll(items);
		}
		adapter.notifyDataSetChanged();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
		// Polling starts after the first live load and only once; later loads leave the running
		// timer alone, and past days never poll.
		if (day == null && !polling) {
			startRefreshing(false);
		}
	}

	public void setOnNewCountListener(LiveRoomActivity.OnNewCountListener listener) {
		this.newCountListener = listener;
	}

	public void setRefreshListener(OnForceRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setBigFont(boolean bigFont) {
		this.bigFont = bigFont;
		if (adapter != null) {
			adapter.setBigFont(bigFont);
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void resetInput() {
		hideSoftInput();
	}

	/**
	 * Checks for new opinions now or after the period, then every period.
	 */
	public void startRefreshing(boolean now) {
		if (day != null) {
			return;
		}
		polling = true;
		// Any pending check is removed first, so repeated calls never leave two timers running
		// side by side.
		poll.removeCallbacks(check);
		poll.postDelayed(check, now ? 0 : POLL);
	}

	public void stopRefreshing() {
		polling = false;
		poll.removeCallbacks(check);
	}

	public void startAutoRefresh() {
		mList.startAutoRefresh();
	}

	@Override
	public void onDestroy() {
		// Stopping here removes the pending check so it does not fire after the fragment is
		// destroyed.
		stopRefreshing();
		super.onDestroy();
	}
}
