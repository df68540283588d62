/*
 * Shows an adviser's live room as a pull-to-refresh list. A header row reports whether the room is
 * broadcasting now, and the rows below list its past broadcasts. onCreate reads the room id from
 * the host activity's intent and starts a room-info request, and that request's success or failure
 * rebuilds the header. The history itself is fetched through the base class's getRequest/onReceive
 * cycle. With the "need_cache" argument set, onLoad first tries a cached result for the room, and
 * each non-null result is written back to that cache.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.LiveRoomHistoryActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveHistoryResult;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PointLogger;
import unnamed.aor;
import unnamed.aos;
import unnamed.aoa;
import unnamed.bbc;
import unnamed.ApiUrls4;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

/**
 * 直播间页 ：直播历史
 */
public class AdviserLiveListFragment extends XListFragment implements
		AdviserHomeMainFragment.AdviserHomeRefreshListener {
	int recid = 0;

	String direction = "f";

	/**
	 * Paging offset: reset to 0 on refresh, and set to the number of items already held before a
	 * load-more.
	 */
	long curpage = 0;

	/**
	 * Page size, put into the history URL together with the room id.
	 */
	int requestCount = 30;

	int firstRecordId = Integer.MIN_VALUE;

	MyAdapter adapter;

	/**
	 * Guards setEmptyView so the empty text and empty view are attached to the list only once.
	 */
	boolean isSetEmptyView = false;

	LayoutInflater inflater;
	View headView;

	/**
	 * Backing data for MyAdapter. It is created in init, so it exists only once the view has been
	 * built.
	 */
	List<LiveHistoryResult.LiveHistoryItem> liveRoomItems;
	/**
	 * Latest room info from getRoomInfo. It stays null until the first successful response, so
	 * readers fall back to empty strings.
	 */
	LiveRoomInfoResult liveRoomInfoResult;

	private ImageView headViewImgTag;
	private TextView headViewTextView;

	/**
	 * Room id from the host activity's "id" extra. It is also the cache key and is placed into
	 * both request URLs.
	 */
	private String roomId;

	private ImageView mHeadView;
	String userId;
	// 是否需要使用缓存数据
	private boolean needcache;
	// 缓存数据名称
	public static final String CACHE_NAME = "adviser_live_list_data";
	private BroadcastReceiver mBroadcastReceiver;
	// 是否可以进行刷新
	private boolean canPullRefresh = true;

	private ImageLoader mImageLoader;

	/**
	 * Argument key. If it is absent or true, pull-to-refresh stays on; false turns it off in init.
	 */
	public static final String BUNDLE_PARAM_CAN_PULL = "can_pull_refresh";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		// init must follow super.onCreateView because it configures mList and uses the inflater
		// saved just above.
		init();
		return view;
	}

	@Override
	protected void onLoad() {
		// A cache hit is delivered as a non-load-more result, so it replaces the list contents
		// and, with needcache true, is written straight back to the cache. A miss falls through to
		// a normal load.
		if (needcache) {
			LiveHistoryResult data = getDataFromCache();
			if (data == null) {
				super.onLoad();
			} else {
				onReceive(false, "", data);
			}
		} else {
			// 获取数据
			super.onLoad();
		}
	}

	/**
	 * 保存数据到cache中
	 * @param liveHistoryResult
	 */
	private void setDataToCache(LiveHistoryResult liveHistoryResult){
		aos.getInstance().setAdviserDataToCache(liveHistoryResult,roomId);
	}
	
	/**
	 * 从cache中获取数据
	 * @return
	 */
	private LiveHistoryResult getDataFromCache(){
		// The lookup is keyed by roomId, the same key setDataToCache writes with.
		aor adviserLiveListFragmentResult = aos.getInstance().getDataFromCache(aor.class,roomId);
		if(adviserLiveListFragmentResult != null){
			return adviserLiveListFragmentResult.getLiveHistoryResult();
		}else{
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			roomId = intent.getStringExtra("id");
			if (!StringUtils.isEmpty(roomId)) {
				// Room info is requested before the view exists, which is why its callbacks check
				// mList before touching views.
				getRoomInfo(roomId);
			}
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, needcache is false and canPullRefresh keeps its default of true.
			needcache = bundle.getBoolean("need_cache", false);
			canPullRefresh = bundle.getBoolean(BUNDLE_PARAM_CAN_PULL, true);
		} else {
			needcache = false;
		}
		// A missing or empty room id leaves nothing to show, so the fragment finishes instead.
		if (StringUtils.isEmpty(roomId)) {
			finish();
		}

	}

	private void init() {
		liveRoomItems = new ArrayList<LiveHistoryResult.LiveHistoryItem>();
		// Inflated without a parent. It is attached to the list only when a room-info response
		// arrives.
		headView = inflater
				.inflate(R.layout.item_adviser_home_live_title, null);
		adapter = new MyAdapter(this);
		mList.setAdapter(adapter);

		// 是否可以进行刷新
		if (!canPullRefresh) {
			mList.setPullRefreshEnable(false);
		}

		// 是否可以进行加载更多
		mList.setPullLoadEnable(false);

		mList.setBackgroundColor(getResources().getColor(
				R.color.background_ECECEC));

		mList.setDivider(new ColorDrawable(getResources().getColor(
				R.color.background_dbdbdb)));
		mList.setDividerHeight(0);

		// 显示下拉更新时间背景
		mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list wraps the adapter once a header is added, so positions count the header
				// row. Clicking the header yields a null item, which the check below ignores.
				LiveHistoryResult.LiveHistoryItem page = (LiveHistoryResult.LiveHistoryItem) parent
						.getAdapter().getItem(position);

				if (page != null && !StringUtils.isEmpty(page.getRoom_id())) {
					// 添加统计日志
					PointLogger.getInstance().addPointLog(
							"click_grzy_zbitem", "0");
					// The adviser id and head image come from the room info, and fall back to
					// empty strings if it has not loaded yet.
					LiveRoomHistoryActivity.gotoHistoryLive(getContext(),
							page.getRoom_id(),
							liveRoomInfoResult != null ? liveRoomInfoResult
									.getUserid() : "", page.getTime(),
							liveRoomInfoResult != null ? liveRoomInfoResult
									.getHeadImage() : "");
				}

			}
		});
	}

	/**
	 * 如果没有返回任何数据，设置
	 */
	private void setEmptyView() {
		if (!isSetEmptyView) {
			emptyTv.setText("暂无数据");
			mList.setEmptyView(empty);
			isSetEmptyView = true;
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		// The format string takes the room id first and the page size second, which is 30 by
		// default.
		return getLiveHistoryService(String.format(
				ApiUrls4.LIVE_ROOM_HISTORY_LIST, roomId, requestCount));
	}

	public Request getLiveHistoryService(String path) {
		return new JsonRequest<>(0, path,
				null, LiveHistoryResult.class);
	}

	@Override
	protected void onRefreshPrepear() {
		// A refresh always starts again from the first record.
		this.curpage = 0;
	}

	@Override
	protected void onLoadMorePrepear() {
		// Example: with 30 items held, curpage becomes 30; with none, it is 0.
		if (liveRoomItems.isEmpty()) {
			this.curpage = 0;
		} else {
			this.curpage = liveRoomItems.size();
		}
	}

	@Override
	protected void onReceive(boolean isLoadMore, String message, Object result) {
		// A refresh or cached load clears the old rows first, while a load-more appends. A null
		// result after a refresh therefore leaves the list empty.
		if (!isLoadMore) {
			mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));
			this.liveRoomItems.clear();
		}
		if (result != null) {
			if (needcache) {
				// 缓存数据
				setDataToCache((LiveHistoryResult)result);
			}
			
			List<LiveHistoryResult.LiveHistoryItem> list = ((LiveHistoryResult) result)
					.getData();
			this.liveRoomItems.addAll(list);
			// Load-more is switched off again after every result, as it is in init.
			mList.setPullLoadEnable(false);
			adapter.notifyDataSetChanged();
			// 显示下拉更新时间背景
			mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));

		}
	}

	private void registerBroadcastReceiver() {
		// The receiver is built once and reused. Each registerReceiver call on the activity needs
		// a matching unregisterReceiver.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// A "GROUP_CHANGE_ACTION" broadcast makes the list start its own
					// pull-to-refresh, which reloads the history.
					if (intent.getAction().equals("GROUP_CHANGE_ACTION")) {
						// 分组变更时下拉自动刷新
						mList.startAutoRefresh();
					}
				}
			};

		}
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction("GROUP_CHANGE_ACTION");
		getActivity().registerReceiver(mBroadcastReceiver, itFilter);
	}

	private void unRegisterBroadCastReceiver() {
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 得到直播间信息：包含是否在直播，主播信息等
	 * 
	 * @param roomId
	 */
	private void getRoomInfo(String roomId) {
		// 直播间接口
		String path = bbc.GET_LIVE_ROOM_INFO.replace(
				"_rid", roomId);

		// The path is built by replacing the "_rid" token with the room id. showDialog and
		// hideDialog bracket the request.
		send(new JsonRequest<>(0, path,
				new RequestHandlerListener<LiveRoomInfoResult>(getContext()) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);
						showDialog(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideDialog(request);
					}

					@Override
					public void onFailure(String errorNo, int statusCode,
							String message, Object rawData) {
						super.onFailure(errorNo, statusCode, message, rawData);
						// The response can arrive after the view is gone, so the header is only
						// touched while mList exists.
						if(mList != null){
							// Removing the header before adding it keeps a single copy when room
							// info is fetched more than once, as happens on every home refresh.
							mList.removeHeaderView(headView);
							mList.addHeaderView(headView);
							ImageView liveTag = (ImageView) headView
									.findViewById(R.id.live_tag);
							liveTag.setImageDrawable(getResources().getDrawable(
									R.drawable.icon_adviser_home_live_stop));
	
							TextView liveTitle = (TextView) headView
									.findViewById(R.id.live_title);
							liveTitle.setText("今日未开启直播");
							liveTitle.setTextColor(getResources().getColor(
									R.color.font_999999));
	
							TextView historyListTitleName = (TextView) headView
									.findViewById(R.id.live_history_list_titlename);
							historyListTitleName.setVisibility(View.GONE);
	
							TextView live_uv = (TextView) headView
									.findViewById(R.id.live_uv);
							live_uv.setVisibility(View.GONE);
							// A failed lookup shows the same grey not-live header as a closed
							// room, with no click action.
							headView.setOnClickListener(null);
						}
					}

					@Override
					public void onSuccess(String state,
							LiveRoomInfoResult userInfo) {
						if (userInfo != null) {
							// The info is stored even without a view, so later item clicks can
							// still pass on the adviser details.
							liveRoomInfoResult = userInfo;
							if (mList == null) {
								return;
							}
							// A Zhibo_isopen of 1 means live: a red title, the current broadcast
							// title, a popularity count, and a click that opens the live room. Any
							// other value gives the grey not-live header.
							if (userInfo.getZhibo_isopen() == 1) {
								mList.removeHeaderView(headView);
								mList.addHeaderView(headView);
								ImageView liveTag = (ImageView) headView
										.findViewById(R.id.live_tag);
								liveTag.setImageDrawable(getResources().getDrawable(
										R.drawable.adviser_home_zhibo));

								TextView liveTitle = (TextView) headView
										.findViewById(R.id.live_title);
								liveTitle.setText("正在直播");
								liveTitle.setTextColor(getResources().getColor(
										R.color.font_f24439));

								TextView historyListTitleName = (TextView) headView
										.findViewById(R.id.live_history_list_titlename);
								historyListTitleName.setText(userInfo
										.getZhibo_title());
								historyListTitleName.setVisibility(View.VISIBLE);

								TextView live_uv = (TextView) headView
										.findViewById(R.id.live_uv);
								live_uv.setVisibility(View.VISIBLE);
								live_uv.setText("人气:  "
										+ NumberUtils.getFormatCountString(Integer.valueOf(userInfo
												.getUv_show())));

								headView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Fields are read from liveRoomInfoResult at click time,
										// so a later room-info response changes what the click
										// passes on.
										Intent intent = new Intent();
										intent.putExtra("room_id",
												liveRoomInfoResult.getRoom_id());
										intent.putExtra("room_name",
												liveRoomInfoResult.getRoom_name());
										intent.putExtra("user_id",
												liveRoomInfoResult.getUserid());
										intent.putExtra("user_name",
												liveRoomInfoResult.getUsername());
										intent.putExtra("user_headimg",
												liveRoomInfoResult.getHeadImage());
										// 观看直播间
										intent.setClass(getContext(),
												LiveRoomActivity.class);
										getContext().startActivity(intent);
									}

								});
							} else {
								mList.removeHeaderView(headView);
								mList.addHeaderView(headView);
								ImageView liveTag = (ImageView) headView
										.findViewById(R.id.live_tag);
								liveTag.setImageDrawable(getResources().getDrawable(
										R.drawable.icon_adviser_home_live_stop));

								TextView liveTitle = (TextView) headView
										.findViewById(R.id.live_title);
								liveTitle.setText("今日未开启直播");
								liveTitle.setTextColor(getResources().getColor(
										R.color.font_999999));

								TextView historyListTitleName = (TextView) headView
										.findViewById(R.id.live_history_list_titlename);
								historyListTitleName.setVisibility(View.GONE);

								TextView live_uv = (TextView) headView
										.findViewById(R.id.live_uv);
								live_uv.setVisibility(View.GONE);
								headView.setOnClickListener(null);
							}
						}
					}

				}, LiveRoomInfoResult.class));
	}

	@Override
	public void onAdviserHomeHeadRefresh() {
		// Reloads the history, then re-requests room info so the header's live state is updated
		// too.
		onRefresh();
		// 刷新头部
		if (!(StringUtils.isEmpty(roomId))) {
			getRoomInfo(roomId);
		}
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Holds the fragment and reads its liveRoomItems on every call, so data changes only need
		 * notifyDataSetChanged.
		 */
		final AdviserLiveListFragment fragment;

		MyAdapter(AdviserLiveListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.liveRoomItems.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.liveRoomItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// aoa.getInstance receives convertView and the row layout. When there is no recycled
			// view, the holder's own view becomes the row.
			aoa holder = aoa.getInstance(
					fragment.getContext(), convertView, parent,
							R.layout.item_adviser_live_history);

			if (convertView == null) {
				convertView = holder.getView();
			}

			View liveTitleLayout = holder
					.getView(R.id.live_title_ly);

			ImageView liveTag = (ImageView) holder.getView(R.id.live_tag);

			TextView liveTitle = (TextView) holder.getView(R.id.live_title);

			TextView historyListTitleName = (TextView) holder
					.getView(R.id.live_history_list_titlename);
			TextView historyListTime = (TextView) holder
					.getView(R.id.live_history_list_time);
			View headLine = holder.getView(R.id.head_line);

			LiveHistoryResult.LiveHistoryItem m = (LiveHistoryResult.LiveHistoryItem) fragment.liveRoomItems
					.get(position);

			// Only the first history row shows the "直播历史" section title and its top line. Other
			// rows hide them explicitly, because a recycled row may still have them visible.
			if (fragment.liveRoomItems != null
					&& fragment.liveRoomItems.size() > 0 && position == 0) {
				liveTitleLayout.setVisibility(View.VISIBLE);
				liveTitle.setText("直播历史");
				headLine.setVisibility(View.VISIBLE);
			} else {
				liveTitleLayout.setVisibility(View.GONE);
				headLine.setVisibility(View.GONE);
			}
			if (m != null) {
				historyListTitleName.setText(m.getHistory_title());
				if (!(StringUtils.isEmpty(m.getTime()))) {
					// An eight-digit year-month-day run keeps only the month and day, joined by a
					// slash ("yyyyMMdd" digits become "MM/dd"). Text without such a run is shown
					// unchanged.
					historyListTime.setText(m.getTime().replaceAll(
							"(\\d{4})(\\d{2})(\\d{2})", "$2/$3"));
				} else {
					historyListTime.setText("");
				}

			}
			convertView.setTag(holder);
			return convertView;
		}
	}
}
