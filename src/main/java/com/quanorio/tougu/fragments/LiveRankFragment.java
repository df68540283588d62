/*
 * Shows a page of live-room sections ("chips") built from a LiveHotChipResult, with a
 * LiveRoomHistoryView placed among them. onLoad shows cached data at once if there is any, then
 * requests fresh data; replies travel through the updateUi handler into fillData, which rebuilds
 * the views and caches network results on a background thread. A TimerAutoLoad started in onCreate
 * calls onAutoLoad, which refreshes at once when the fragment is in front, or otherwise flags it
 * in PullRefreshManager so that the broadcast receiver refreshes it when the live tab is selected.
 * Tapping a row opens LiveRoomActivity with the room's extras.
 */
package com.quanorio.tougu.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.myviews.RoundView;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveHotChipResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyListView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.live.LiveRoomHistoryView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls3;
import unnamed.ApiUrls4;
import unnamed.BaseListAdapter;
import unnamed.CacheStore;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.PullRefreshManager;

/**
 * The framework recreates fragments through the no-argument constructor, so a recreated instance
 * always gets a type of 1 whatever value it was first built with.
 */
@SuppressLint("ValidFragment")
public class LiveRankFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		TimerAutoLoad.AutoLoadListener, SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout mSwipeContainer;
	private ViewGroup mChipRootView;

	private int mShouyiType = 1;

	private LayoutInflater mInflater;

	/**
	 * Created with the fragment, started in onCreate and stopped in onDestroy, so it lives for the
	 * fragment's whole lifetime and not just while it is visible.
	 */
	private TimerAutoLoad timerAutoLoad = new TimerAutoLoad();

	/**
	 * Passed to getData. Only LIST_TYPE_FIRSTLOAD can show the blocking loading indicator; a
	 * refresh relies on the swipe indicator alone.
	 */
	private static final int LIST_TYPE_FIRSTLOAD = 3;
	private static final int LIST_TYPE_REFRESH = 1;

	/**
	 * Message codes for updateUi. UPDATE_WITH_OLDDATE carries cached data, which is shown but not
	 * written back to the cache. UPDATE_WITH_NETWORK carries fresh data, which fillData also
	 * caches.
	 */
	private static final int UPDATE_WITH_OLDDATE = 1;
	private static final int UPDATE_WITH_NETWORK = 2;

	/**
	 * Built once by initHistoryView and reused on every rebuild; its isTouchScroll also decides
	 * whether swipe-to-refresh may take a touch.
	 */
	private LiveRoomHistoryView hview;

	/**
	 * 存本地的文件名
	 */
	private static final String CACHE_NAME = "live_hot_chip_cache_data";

	/**
	 * Replaced as a whole each time fillData receives a non-empty result.
	 */
	private List<LiveHotChipResult.HotChipItem> mLiveHotChipItems = new ArrayList<LiveHotChipResult.HotChipItem>();

	public LiveRankFragment(int shouyiType) {
		super();
		mShouyiType = shouyiType;
	}

	public LiveRankFragment() {
		this(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept because fillData inflates the chip layouts later, long after this call returns.
		this.mInflater = inflater;
		// The base class still builds its own view, but it is hidden and the fragment returns its
		// own layout instead.
		View barRootView = super.onCreateView(inflater, container, savedInstanceState);
		barRootView.setVisibility(View.GONE);
		View v = inflater.inflate(R.layout.fragment_live_rank_layout, null, false);
		initView(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listens for tab-selection broadcasts so a refresh deferred by onAutoLoad can run once
		// the live tab is shown.
		IntentFilter intentFilter = new IntentFilter("action_table_select_changed");
		if (mActivity != null) {
			getActivity().registerReceiver(innerReceiver, intentFilter);
		}
		// Auto loading starts together with the fragment and calls back into onAutoLoad until
		// onDestroy stops it.
		timerAutoLoad.start(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timerAutoLoad.stop();
		// Setting the field to null after unregistering stops a second onDestroy from
		// unregistering the receiver again.
		if (innerReceiver != null) {
			getActivity().unregisterReceiver(innerReceiver);
			innerReceiver = null;
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onLoad() {
		/**
		 * 本地取出缓存数据
		 */
		LiveHotChipResult result = getLiveHotDataFromCache();
		// With no cache, this does a first load with the loading indicator and flags the fragment
		// for a pull refresh. With a cache, the old data is shown through the handler and a silent
		// refresh follows.
		if (result == null) {
			getData(LIST_TYPE_FIRSTLOAD);
			PullRefreshManager.getInstance().updateNeedPullRefreshLoadFragment(this, true);
		} else {
			Message msg = updateUi.obtainMessage(UPDATE_WITH_OLDDATE);
			msg.obj = result;
			updateUi.sendMessage(msg);
			getData(LIST_TYPE_REFRESH);
			resetLoadingSuccess();
		}
	}

	private void initView(View v) {

		mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
		mSwipeContainer.setTag(getClass().getName());
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setRefreshing(false);

		mChipRootView = (ViewGroup) v.findViewById(R.id.live_chips);
		// While the history view reports a scrolling touch, the swipe container is told not to
		// intercept it, so pull-to-refresh cannot steal that gesture. Returning false leaves the
		// event to normal dispatch.
		mChipRootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (hview != null && hview.isTouchScroll(event)) {
					mSwipeContainer.setDisallowInterceptTouchEvent(true);
				} else {
					mSwipeContainer.setDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * fillData runs on that thread and never on the network callback's thread.
	 */
	private Handler updateUi = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_WITH_OLDDATE :
					LiveHotChipResult oldResult = (LiveHotChipResult) msg.obj;
					fillData(false, oldResult);
					break;
				case UPDATE_WITH_NETWORK :
					LiveHotChipResult newRsult = (LiveHotChipResult) msg.obj;
					fillData(true, newRsult);
					break;
			}
		}
	};

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	private void getData(final int listType) {
		JsonRequest<LiveHotChipResult> jr = new JsonRequest<LiveHotChipResult>(0,
				ApiUrls4.HOT_LIVE_CHIP, new RequestHandlerListener<LiveHotChipResult>(getContext()) {
					public void onFailure(String url, int errorCode, String strMsg, Object objMsg) {
						super.onFailure(url, errorCode, strMsg, objMsg);
						LiveRankFragment.this.showToast(strMsg);
					}

					public void onStart(Request request) {
						super.onStart(request);
						// The loading indicator is skipped during a swipe refresh, so only one
						// progress display shows at a time.
						if (!mSwipeContainer.isRefreshing()) {
							if (LIST_TYPE_FIRSTLOAD == listType) {
								LiveRankFragment.this.showLoading(request);
							}
						}
					}

					public void onEnd(Request request) {
						super.onEnd(request);
						// Once the request ends, both the swipe and the loading indicators are
						// stopped.
						mSwipeContainer.stopRefresh();
						LiveRankFragment.this.hideLoading(request);
					}

					public void onSuccess(String url, LiveHotChipResult data) {
						// instanceof is false for null, so a null reply sends no message.
						if (data instanceof LiveHotChipResult) {
							saveRefreshTime(ApiUrls3.BUYWHAT_RANK);
							Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
							msg.obj = data;
							msg.arg1 = listType;
							updateUi.sendMessage(msg);
						}
					};
				}, LiveHotChipResult.class);

		send(jr);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The history view may have changed while the fragment was hidden, so it is redrawn on
		// resume.
		if (hview != null) {
			hview.updateView();
		}
	}

	/**
	 * A null or empty result leaves the current views untouched. Otherwise the container is
	 * cleared and the history view is added first. Chips of type 1 are inserted at index 0 and the
	 * others are appended. For example, chips [A type 2, B type 1, C type 1] end up in the order
	 * C, B, history, A.
	 */
	private synchronized void fillData(boolean isFromNetwork, LiveHotChipResult result) {

		if (result != null && result.getData() != null && result.getData().size() > 0) {
			mLiveHotChipItems = result.getData();
			mChipRootView.removeAllViews();
			initHistoryView(mChipRootView);

			for (LiveHotChipResult.HotChipItem model : mLiveHotChipItems) {
				// A chip with no items gets no view at all.
				if (model.getItems() != null && model.getItems().size() > 0) {
					if (model.getType() == 1) {
						View v_rank = mInflater.inflate(R.layout.live_rank_hot_live, null);
						TextView tv_rank_title = (TextView) v_rank.findViewById(R.id.live_livelist_title);
						tv_rank_title.setText(model.getChipname());
						MyListView listView = (MyListView) v_rank.findViewById(R.id.live_livelist);
						LiveAdapter adapter = new LiveAdapter(getActivity(), model.getItems());
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(this);
						mChipRootView.addView(v_rank, 0);
					} else {
						View v = mInflater.inflate(R.layout.live_rank_chip, null);
						TextView tv_title = (TextView) v.findViewById(R.id.tv_hot_live_title);
						tv_title.setText(model.getChipname());
						MyListView lv_hot = (MyListView) v.findViewById(R.id.hot_live_listview);
						RankAdapter adapter = new RankAdapter(getContext(), model.getItems());
						lv_hot.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						lv_hot.setOnItemClickListener(this);
						mChipRootView.addView(v);
					}
				}
			}

			// Only network data is cached. Cached data shown in onLoad is not rewritten.
			if (isFromNetwork) {
				setLiveHotDataToCache(result);
			}

		}
	}

	private void initHistoryView(ViewGroup vg) {
		// fillData's removeAllViews detaches the history view first, which lets the same instance
		// be added again without error.
		if (hview == null) {
			hview = new LiveRoomHistoryView(getContext());
		}
		hview.updateView();
		vg.addView(hview);
	}

	@Override
	public void onRefresh() {
		getData(LIST_TYPE_REFRESH);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both adapters hold HotLiveRoom items, so this cast works for rows from either kind of
		// list.
		LiveHotChipResult.HotLiveRoom item = (LiveHotChipResult.HotLiveRoom) parent.getAdapter().getItem(position);
		PointLogger.getInstance().addPointLog("click_sptj");
		// A room without an id cannot be opened, so the user gets a toast instead of a navigation.
		if (item != null && !StringUtils.isEmpty(item.getRoom_id())) {
			Intent intent = new Intent();
			intent.putExtra("room_id", item.getRoom_id());// 直播间id
			intent.putExtra("room_name", item.getRoom_name());// 直播间名称
			intent.putExtra("user_id", item.getUserid());// 直播间创建者id
			intent.putExtra("user_name", item.getUserName());// 直播间创建者昵称
			intent.putExtra("user_headimg", item.getHeadImage());// 直播间首图片
			intent.setClass(getContext(), LiveRoomActivity.class);
			getContext().startActivity(intent);

		} else {
			showToast("直播室不存在");
		}
	}

	/**
	 * Renders the rows of chips that are not type 1: a live marker next to the name, a reason row
	 * and a viewer count.
	 */
	public class RankAdapter<T> extends BaseListAdapter<T> {

		public RankAdapter(Context context) {
			super(context, null);
		}

		Drawable statusliving;

		public RankAdapter(Context context, List<T> list) {
			super(context, list);
			this.mList = list;
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
			// once here to its minimum size.
			statusliving = getResources().getDrawable(R.drawable.live_normal_living_status);
			statusliving.setBounds(0, 0, statusliving.getMinimumWidth(), statusliving.getMinimumHeight());
		}

		public List<T> getmList() {
			return mList;
		}

		public void setmList(List<T> mList) {
			this.mList = mList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder comes from the recycled view when there is one; the tag is set only on a
			// freshly inflated row.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.tougulivelistitem);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			ImageView liveListItemTouxiang = (ImageView) holder.getView(R.id.listitemtouxiang);
			TextView liveListItemName = (TextView) holder.getView(R.id.livetouguname);
			TextView liveListItemInc = (TextView) holder.getView(R.id.touguinc);
			TextView livepeople = (TextView) holder.getView(R.id.livenum);
			View liveListItemDetailLayout = holder.getView(R.id.live_detail_ll);
			LiveHotChipResult.HotLiveRoom o = (LiveHotChipResult.HotLiveRoom) mList.get(position);
			if (o != null) {
				// Channel status 1 or 3 gets the live marker. Any other status clears it, since a
				// recycled row may still carry the marker from an earlier room.
				if (o.getChannelStatus() == 1 || o.getChannelStatus() == 3) {
					liveListItemName.setCompoundDrawables(null, null, statusliving, null);
				} else {
					liveListItemName.setCompoundDrawables(null, null, null, null);
				}
				imageLoader.downLoadImage(o.getHeadImage(), liveListItemTouxiang);

				liveListItemName.setText(o.getRoom_name());
				// A null or empty reason hides the whole detail row instead of showing it blank.
				if (o.getReason() == null || "".equals(o.getReason())) {
					liveListItemDetailLayout.setVisibility(View.GONE);
				} else {
					liveListItemDetailLayout.setVisibility(View.VISIBLE);
					liveListItemInc.setText(o.getReason());
				}
				// uv_show is shown as a plain number through String.valueOf.
				livepeople.setText(String.valueOf(o.getUv_show()));
			}

			return convertView;
		}
	}

	/**
	 * Renders the rows of type-1 chips, choosing between a live indicator and a scheduled start
	 * time by channel status.
	 */
	public class LiveAdapter<T> extends BaseListAdapter<T> {

		public LiveAdapter(Context context) {
			super(context, null);
		}

		Drawable statusliving;
		Drawable statusWenzi;

		public LiveAdapter(Context context, List<T> list) {
			super(context, list);
			this.mList = list;
			// The bounds are set for the same reason as in RankAdapter, because
			// setCompoundDrawables depends on them.
			statusliving = context.getResources().getDrawable(R.drawable.live_hot_living_status);
			statusliving.setBounds(0, 0, statusliving.getMinimumWidth(), statusliving.getMinimumHeight());
			statusWenzi = getResources().getDrawable(R.drawable.live_hot_wenzi_status);
			statusWenzi.setBounds(0, 0, statusWenzi.getMinimumWidth(), statusWenzi.getMinimumHeight());
		}

		public List<T> getmList() {
			return mList;
		}

		public void setmList(List<T> mList) {
			this.mList = mList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.live_rank_live_item);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			View indicatorLiving = holder.getView(R.id.live_rank_live_status);
			View indicatorPre = holder.getView(R.id.live_rank_live_status_pre);

			RoundView stage = (RoundView) holder.getView(R.id.live_rank_live_icon);
			TextView startTime = (TextView) holder.getView(R.id.live_rank_live_time);
			TextView liveDetail = (TextView) holder.getView(R.id.live_rank_live_detail);
			ImageView liveListItemTouxiang = (ImageView) holder.getView(R.id.live_rank_live_touxiang);
			TextView liveListItemName = (TextView) holder.getView(R.id.live_rank_live_tv_name);
			LiveHotChipResult.HotLiveRoom o = (LiveHotChipResult.HotLiveRoom) mList.get(position);
			if (o != null) {

				 // Three cases: status 1 or 3 is video live, status 11 is a scheduled text
				 // broadcast showing its start time, and any other status is shown as text live.
				 if (o.getChannelStatus() == 1 || o.getChannelStatus() == 3) {
					// 直播中
					indicatorLiving.setVisibility(View.VISIBLE);
					indicatorPre.setVisibility(View.GONE);
					stage.setText("视频直播中");
					stage.setCompoundDrawables(statusliving, null, null, null);
				} else if (o.getChannelStatus() == 11) {
					// 预约的文字直播
					indicatorLiving.setVisibility(View.GONE);
					indicatorPre.setVisibility(View.VISIBLE);
					// The start time is parsed as HTML, so markup inside it is rendered rather
					// than shown as text.
					startTime.setText(Html.fromHtml(o.getStartTime()));
				}else {
					// 存在的文字直播
					indicatorLiving.setVisibility(View.VISIBLE);
					indicatorPre.setVisibility(View.GONE);
					stage.setVisibility(View.VISIBLE);
					stage.setText("文字直播中");
					stage.setCompoundDrawables(statusWenzi, null, null, null);
				}

				liveDetail.setText(o.getReason());

				imageLoader.downLoadImage(o.getHeadImage(), liveListItemTouxiang);

				liveListItemName.setText(o.getUserName());
			}

			return convertView;
		}
	}

	/**
	 * 存储热点直播数据
	 * 
	 * @param result
	 */
	private void setLiveHotDataToCache(final LiveHotChipResult result) {
		// The cache is written on a new thread so the caller does not wait on storage.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CacheStore.setDataToCache(getContext(), result, CacheStore.CacheKey.Live_SHARE_PREFERENCE_NAME, CACHE_NAME);
			}
		}).start();
	}

	/**
	 * 从本地获取热点直播数据缓存
	 */
	private LiveHotChipResult getLiveHotDataFromCache() {
		// onLoad treats a null return as having no cached data at all.
		return CacheStore.getDataFromCache(getContext(), LiveHotChipResult.class,
				CacheStore.CacheKey.Live_SHARE_PREFERENCE_NAME, CACHE_NAME);
	}

	/**
	 * 下拉刷新加载判断
	 */
	private void pullRefreshLoad() {
		// Runs only when the fragment was flagged, and clears the flag afterwards, so each flag
		// triggers at most one automatic refresh.
		if (PullRefreshManager.getInstance().getNeedPullRefreshLoadFragment(this)) {
			mSwipeContainer.startRefreshAuto();
			PullRefreshManager.getInstance().updateNeedPullRefreshLoadFragment(this, false);
		}
	}

	class InnerReceiver extends BroadcastReceiver {
		private InnerReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a tab change whose table name is "select_live_table" can start the pending
			// refresh.
			if (intent != null && intent.getAction().equals("action_table_select_changed")) {
				String tableName = intent.getStringExtra("action_table_select_changed_table_name");

				if (tableName != null && "select_live_table".equals(tableName)) {
					pullRefreshLoad();
				}
			}
		}
	}

	InnerReceiver innerReceiver = new InnerReceiver();

	@Override
	public void onAutoLoad() {
		// In front, it refreshes at once and clears any flag. Hidden, it flags itself so that
		// pullRefreshLoad refreshes it later.
		if (isCurrentFragmentInfront()) {
			mSwipeContainer.startRefreshAuto();
			PullRefreshManager.getInstance().updateNeedPullRefreshLoadFragment(this, false);
		} else {
			PullRefreshManager.getInstance().addNeedPullRefreshLoadFragment(this, true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This visibility flag is what isCurrentFragmentInfront reports when onAutoLoad fires.
		setCurrentFragmentInfront(isVisibleToUser);
	}

}
