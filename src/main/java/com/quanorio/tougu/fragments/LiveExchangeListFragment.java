/*
 * Shows a live room's audience talk in a pull-to-refresh list and, for the live day, lets a
 * signed-in user post to it. The room id and optional day come from the arguments in onCreate;
 * init sets up the adapter and, only when no day is given, adds the input bar above the list. Each
 * refresh fetches one page and replaces every row; a successful post clears the input, hides the
 * keyboard and starts a refresh so the new entry appears.
 */
package com.quanorio.tougu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.live.LiveItemData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.OnlineLiveAdapter;
import unnamed.UserManager;

/**
 * What the audience of a live room says, newest first, with a bar to say something (signed-in
 * users only). With "room_history_time" it shows that past day's talk, without the bar.
 */
public class LiveExchangeListFragment extends XListFragment {

	protected String roomId;
	protected String day;
	protected OnlineLiveAdapter adapter;
	private EditText input;
	/**
	 * Kept so a size chosen before init can be applied when the adapter is created.
	 */
	private boolean bigFont;
	/**
	 * True from the moment a list request is built until its answer is handled in onReceive.
	 */
	private boolean refreshing;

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
		emptyTv.setText("暂无互动");
		mList.setEmptyView(empty);
		// A past day is read-only, so the input field stays null; the send click can only come
		// from the bar built here.
		if (day == null) {
			View bar = LayoutInflater.from(getContext()).inflate(R.layout.live_input_bar, null);
			input = (EditText) bar.findViewById(R.id.live_input);
			bar.findViewById(R.id.live_send).setOnClickListener(this);
			setTopView(bar);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.live_send) {
			say(input.getText().toString().trim());
		}
	}

	private void say(String words) {
		// A signed-out user is sent to the login screen before the text is even checked, and
		// nothing is posted.
		if (!UserManager.getInstance().isLogin()) {
			startActivity(new Intent(getContext(), NewLoginActivity.class));
			return;
		}
		if (words.length() == 0) {
			showToast("请输入内容");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("roomid", roomId);
		params.put("userid", UserManager.getInstance().getUserId());
		params.put("content", words);
		send(new JsonRequest<TouguBaseResult>(1, ApiUrls.LIVE_ROOM_TALK_ADD, params, new RequestHandlerListener<TouguBaseResult>(getContext()) {
			@Override
			public void onSuccess(String id, TouguBaseResult result) {
				input.setText("");
				resetInput();
				mList.startAutoRefresh();
			}

			@Override
			public void onFailure(String url, int code, String msg, Object parsed) {
				showToast(msg);
			}
		}, TouguBaseResult.class));
	}

	@Override
	protected <T> Request<T> getRequest() {
		refreshing = true;
		// The page size is shared with the opinions list; a past day is appended as an extra query
		// parameter.
		String url = String.format(ApiUrls.LIVE_ROOM_TALK, roomId, LiveOpinionListFragment.PAGE);
		return new JsonRequest<T>(0, day == null ? url : url + "&day=" + day, null, LiveItemData.LiveItemListResult.class);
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
		// Every answer replaces the whole list rather than appending, which matches load-more
		// being disabled in init.
		adapter.getItems().clear();
		if (items != null) {
			for (LiveItemData item : items) {
				item.prepare();
			}
			adapter.getItems().addAll(items);
		}
		adapter.notifyDataSetChanged();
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
}
