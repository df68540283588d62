/*
 * Shows one room's live-history list, topped by a header that shows whether the room is live now.
 * onCreate reads the room id from the host activity's intent, starts the room-info request and
 * reads the cache and pull-refresh flags from the arguments; onCreateView then builds the adapter
 * and header through init. onLoad serves a cached LiveHistoryResult when caching is on and an
 * entry exists, and otherwise defers to the base loader; both paths end in onReceive, which fills
 * liveRoomItems for MyAdapter. The getRoomInfo callbacks add the header and store
 * liveRoomInfoResult, which the header and item clicks read.
 */
package com.quanorio.tougu.fragments.findadviser;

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
import com.quanorio.tougu.activity.LiveRoomHistoryActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveHistoryResult;
import com.quanorio.tougu.net.result.live.LiveHistoryResult.LiveHistoryItem;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdviserCache;
import unnamed.AdviserCacheManager;
import unnamed.ApiUrls;
import unnamed.ApiUrls4;
import unnamed.BaseListAdapter.ViewHolder;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.PointLogger;

/**
 * 投顾 直播历史 列表
 *
 */
public class AdviserLiveListFragment extends XListFragment implements
		AdviserHomeMainFragment.AdviserHomeRefreshListener {

	public static final String CACHE_NAME = "adviser_live_list_data";

	private ImageLoader mImageLoader;
	
	/**
	 * Backing list read directly by MyAdapter; created in init, so it exists only after
	 * onCreateView.
	 */
	List<LiveHistoryItem> liveRoomItems;

	int recid = 0;
	String direction = "f";
	/**
	 * Paging offset: reset to 0 on refresh and set to the current item count before a load-more.
	 */
	long curpage = 0;
	/**
	 * Records asked for per request; it is formatted into the history URL in getRequest.
	 */
	int requestCount = 30;
	int firstRecordId = Integer.MIN_VALUE;
	String userId;
	/**
	 * Guards setEmptyView so the empty view is attached to the list once.
	 */
	boolean isSetEmptyView = false;
	private ImageView mHeadView;
	
	MyAdapter adapter;
	private View headView;
	private ImageView headViewImgTag;
	private TextView headViewTextView;
	private String roomId;
	LayoutInflater inflater;
	/**
	 * Read from argument "need_cache" and false when there are no arguments; it turns on both
	 * reading and writing the per-room cache.
	 */
	private boolean needcache;
	private boolean canPullRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base call must run first because init uses mList; the inflater is stored before init
		// because init inflates the header with it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		init();
		return view;
	}

	@Override
	protected void onLoad() {
		if (needcache) {
			// On a cache hit the network is skipped and onReceive(false, ...) clears the list and
			// shows the cached items, then rewrites the same entry.
			LiveHistoryResult result = getDataFromCache();
			if (result == null) {
				super.onLoad();
			} else {
				onReceive(false, "", result);
			}
		} else {
			super.onLoad();
		}
	}

	private void setDataToCache(LiveHistoryResult result) {
		// The cache entry is keyed by roomId, so each room keeps its own copy.
		AdviserCacheManager.getInstance()
				.setAdviserDataToCache(result, roomId);
	}

	private LiveHistoryResult getDataFromCache() {
		// Yields null when this room has no entry, which makes onLoad fall back to the network.
		AdviserCache cache = AdviserCacheManager.getInstance()
				.getDataFromCache(AdviserCache.class, roomId);
		if (cache != null) {
			return cache.getLiveHistoryResult();
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		if (null != intent) {
			// The room id comes from the host activity's intent extra "id", not from the fragment
			// arguments.
			roomId = intent.getStringExtra("id");
			if (!StringUtils.isEmpty(roomId)) {
				// Room info is fetched asynchronously and only when an id exists; until it
				// answers, the header is not in the list.
				getRoomInfo(roomId);
			}
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			
			//是否缓存 
			needcache = bundle.getBoolean("need_cache", false);
			
			//能够下拉刷新
			canPullRefresh = bundle.getBoolean(BUNDLE_PARAM_CAN_PULL, true);
			
		} else {
			needcache = false;
		}

		// Without a room id the fragment finishes, though the argument flags above are still read.
		if (StringUtils.isEmpty(roomId)) {
			finish();
		}
	}

	/**
	 * Latest successful room-info response; it stays null until getRoomInfo succeeds, and the
	 * click handlers check for that.
	 */
	private LiveRoomInfoResult liveRoomInfoResult;
	
	
	private void init() {
		liveRoomItems = new ArrayList<LiveHistoryItem>();
		// Inflated once with no parent; it is attached to the list only inside the room-info
		// callbacks.
		headView = inflater.inflate(R.layout.item_adviser_home_live_title, null);
		// Taps on the flag image go to this fragment's onClick.
		headView.findViewById(R.id.img_living_flag).setOnClickListener(this);
		adapter = new MyAdapter();
		mList.setAdapter(adapter);
		if (!canPullRefresh) {
			mList.setPullRefreshEnable(false);
		}
		// Load-more stays off: onReceive also disables it after every response, so only refresh
		// reloads the list.
		mList.setPullLoadEnable(false);
		mList.setBackgroundColor(getResources().getColor(R.color.background_ECECEC));
		mList.setDivider(new ColorDrawable(getResources().getColor(
						R.color.background_dbdbdb)));
		mList.setDividerHeight(0);

		mList.setRefreshTime(getRefreshTime(REFRESH_LIVE_HISTORY_LIST));
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the list's own adapter, which can include header rows;
				// the null check below skips any position that yields no LiveHistoryItem.
				LiveHistoryItem item = (LiveHistoryItem) parent.getAdapter()
						.getItem(position);
				if (null != item && !StringUtils.isEmpty(item.getRoom_id())) {
					PointLogger.getInstance().addPointLog("click_grzy_zbitem","0");
					// If room info has not arrived yet, user id and head image go out as empty
					// strings.
					LiveRoomHistoryActivity.gotoHistoryLive(getContext(), item.getRoom_id(), liveRoomInfoResult!=null?liveRoomInfoResult.getUserid():"", item.getTime(),liveRoomInfoResult!=null?liveRoomInfoResult.getHeadImage():"");
				}
			}

		});
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.img_living_flag:
			// Taps before room info has loaded do nothing.
			if(liveRoomInfoResult == null){
				return;
			}
			
			Intent intent = new Intent();
			intent.putExtra("room_id", liveRoomInfoResult.getRoom_id());
			intent.putExtra("room_name", liveRoomInfoResult.getRoom_name());
			intent.putExtra("user_id", liveRoomInfoResult.getUserid());
			intent.putExtra("user_name", liveRoomInfoResult.getUsername());
			intent.putExtra("user_headimg", liveRoomInfoResult.getHeadImage());
			intent.setClass(getContext(), LiveRoomActivity.class);
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setEmptyView() {
		if (isSetEmptyView == false) {
			emptyTv.setText("暂无数据");
			mList.setEmptyView(empty);
			isSetEmptyView = true;
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		// The URL takes roomId and requestCount, for example room "r1" with 30 records.
		return getLiveHistoryService(String.format(ApiUrls4.LIVE_ROOM_HISTORY_LIST, roomId, requestCount));
	}

	public Request getLiveHistoryService(String url) {
		// Method code 0 with no listener; the response is parsed as LiveHistoryResult.
		Request request = new JsonRequest<LiveHistoryResult>(0,url,null,LiveHistoryResult.class);
		return request;
	}

	@Override
	protected void onRefreshPrepear() {
		curpage = 0;
	}
	
	@Override
	protected void onLoadMorePrepear() {
		// For example, with 30 items loaded the next offset becomes 30.
		if(liveRoomItems.isEmpty()){
			curpage = 0;
		}else{
			curpage = liveRoomItems.size();
		}
	}

	@Override
	protected void onReceive(boolean isRefresh, String eventType, Object data) {
		// A non-refresh delivery, including the cache path, replaces the items; otherwise new
		// items are appended after the old ones.
		if (!isRefresh) {
			mList.setRefreshTime(getRefreshTime(REFRESH_LIVE_HISTORY_LIST));
			liveRoomItems.clear();
		}
		if (null != data) {
			if (needcache) {
				// Each network result overwrites the room's cache entry, so the cache holds the
				// latest page.
				setDataToCache((LiveHistoryResult)data);
			}
			List<LiveHistoryItem> result = ((LiveHistoryResult)data).getData();
			liveRoomItems.addAll(result);

			mList.setPullLoadEnable(false);

			// The adapter reads liveRoomItems directly, so it must be notified after every change
			// to the list.
			adapter.notifyDataSetChanged();

			mList.setRefreshTime(getRefreshTime(REFRESH_LIVE_HISTORY_LIST));

		}
	}

	private BroadcastReceiver mBroadcastReceiver;

	/**
	 * The receiver is created once and kept; each call registers it with the activity for
	 * "GROUP_CHANGE_ACTION", which starts an automatic list refresh.
	 */
	private void registerBroadcastReceiver() {
		if (null == mBroadcastReceiver) {
			mBroadcastReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					final String action = intent.getAction();
					if (action.equals("GROUP_CHANGE_ACTION")) {
						mList.startAutoRefresh();
					}
				}
			};
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("GROUP_CHANGE_ACTION");
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unRegisterBroadCastReceiver() {
		// Unregisters only when a receiver was created.
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return liveRoomItems.size();
		}

		@Override
		public Object getItem(int position) {
			return liveRoomItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder reuses convertView when given, or inflates item_adviser_live_history.
			ViewHolder holder = ViewHolder.getInstance(getContext(),
					convertView, parent, R.layout.item_adviser_live_history);
			if (convertView == null) {
				convertView = holder.getView();
			}
			View liveTitleLayout = holder.getView(R.id.live_title_ly);
			ImageView liveTagImgView = (ImageView) holder.getView(R.id.live_tag);
			TextView liveTitleTextView = (TextView) holder.getView(R.id.live_title);
			TextView liveHistoryTitlename = (TextView) holder.getView(R.id.live_history_list_titlename);
			TextView liveTime = (TextView) holder.getView(R.id.live_history_list_time);
			View line = holder.getView(R.id.head_line);
			final LiveHistoryItem item = liveRoomItems.get(position);
			
			if(liveRoomItems != null && liveRoomItems.size() > 0 ){
				// Only row 0 shows the "直播历史" section title and line; both branches set visibility
				// because recycled rows keep their old state.
				if(position == 0){
					liveTitleLayout.setVisibility(View.VISIBLE);
					liveTitleTextView.setText("直播历史");
					line.setVisibility(View.VISIBLE);
				}else{
					liveTitleLayout.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
			}
			
			if (null != item) {

					liveHistoryTitlename.setText(item.getHistory_title());
					
					// Each run of eight digits becomes its middle and last pairs joined by "/",
					// e.g. "12345678" turns into "56/78"; the rest of the string is kept.
					if (!StringUtils.isEmpty(item.getTime())) {
						// yyyyMMdd... -> MM/dd
						liveTime.setText(item.getTime().replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$2/$3"));
					}else {
						liveTime.setText("");
					}
					
				
			}

			// The tag is stored so the next getView call can reuse this holder.
			convertView.setTag(holder);
			return convertView;
		}
	}
	
	private static final String REFRESH_LIVE_HISTORY_LIST = "refresh_live_history_list";
	public static final String BUNDLE_PARAM_CAN_PULL = "can_pull_refresh";
	
	
	private void getRoomInfo(final String roomId) {
		final String tailUrl = ApiUrls.GET_LIVE_ROOM_INFO;
		// The "_rid" placeholder in the URL template is replaced with the room id.
		String url = tailUrl.replace("_rid", roomId);

		Request request = new JsonRequest<LiveRoomInfoResult>(0, url,
				new RequestHandlerListener<LiveRoomInfoResult>(getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						// The loading dialog is tied to this request and hidden again in onEnd.
						showDialog(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideDialog(request);
					}

					@Override
					public void onFailure(String errorTag, int errorCode,String errorMessage, Object extra) {
						super.onFailure(errorTag, errorCode, errorMessage,extra);
						if (mList != null) {
							// Removing first keeps exactly one copy of the header when room info
							// is fetched again on refresh.
							mList.removeHeaderView(headView);
							mList.addHeaderView(headView);
							// On failure the header shows the same not-live state as a closed
							// room: flag image, title name and viewer count are hidden.
							headView.findViewById(R.id.img_living_flag).setVisibility(View.GONE);
							final ImageView liveTagImgView = (ImageView) headView.findViewById(R.id.live_tag);
							liveTagImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_adviser_home_live_stop));
							final TextView liveTitleTextView = (TextView) headView.findViewById(R.id.live_title);
							liveTitleTextView.setText("今日未开启直播");
							liveTitleTextView.setTextColor(getResources().getColor(R.color.font_999999));
							final TextView liveHistoryTitlename = (TextView) headView
									.findViewById(R.id.live_history_list_titlename);
							liveHistoryTitlename.setVisibility(View.GONE);
							((TextView) headView.findViewById(R.id.live_uv)).setVisibility(View.GONE);
							// In this state the header does not open the live room.
							headView.setOnClickListener(null);	
						}		
					}

					@Override
					public void onSuccess(String tag,
							LiveRoomInfoResult result) {
						if (result != null) {
							liveRoomInfoResult = result;
							// A null context means the fragment is no longer attached, so the
							// header is not touched.
							if (getContext() != null) {
								// The string comparison is null-safe; any value other than "1",
								// including null, takes the not-live branch.
								if ("1".equals(result.getZhibo_isopen())) {
									mList.removeHeaderView(headView);
									mList.addHeaderView(headView);
									final ImageView liveTagImgView = (ImageView) headView.findViewById(R.id.live_tag);
									liveTagImgView.setImageDrawable(getResources().getDrawable(R.drawable.adviser_home_zhibo));
									final TextView liveTitleTextView = (TextView) headView.findViewById(R.id.live_title);
									liveTitleTextView.setText("正在直播");
									liveTitleTextView.setTextColor(getResources().getColor(R.color.font_f24439));
									
									// Channel status 1 or 3 shows only the flag image and hides
									// the tag and title; any other status shows the tag and title
									// instead.
									if(result.getChannelStatus() == 1 || result.getChannelStatus() == 3){
										headView.findViewById(R.id.img_living_flag).setVisibility(View.VISIBLE);
										liveTagImgView.setVisibility(View.GONE);
										liveTitleTextView.setVisibility(View.GONE);
										
									}else{
										headView.findViewById(R.id.img_living_flag).setVisibility(View.GONE);
										liveTagImgView.setVisibility(View.VISIBLE);
										liveTitleTextView.setVisibility(View.VISIBLE);
									}
									
									final TextView liveHistoryTitlename = (TextView) headView
											.findViewById(R.id.live_history_list_titlename);
									liveHistoryTitlename.setText(result.getZhibo_title());
									liveHistoryTitlename.setVisibility(View.VISIBLE);

									((TextView) headView.findViewById(R.id.live_uv)).setVisibility(View.VISIBLE);
									((TextView) headView.findViewById(R.id.live_uv)).setText("人气:  "+NumberUtils.getFormatCountString(Integer.valueOf(result.getUv_show())));
									// A header tap opens LiveRoomActivity with the same extras as
									// the flag-image click in onClick.
									headView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent();
											intent.putExtra("room_id", liveRoomInfoResult.getRoom_id());
											intent.putExtra("room_name", liveRoomInfoResult.getRoom_name());
											intent.putExtra("user_id", liveRoomInfoResult.getUserid());
											intent.putExtra("user_name", liveRoomInfoResult.getUsername());
											intent.putExtra("user_headimg", liveRoomInfoResult.getHeadImage());
											intent.setClass(getContext(), LiveRoomActivity.class);
											getContext().startActivity(intent);
											
										}
									});	
								} else {
									// Mirrors the failure path, but also makes the tag and title
									// visible again in case an earlier live response hid them.
									mList.removeHeaderView(headView);
									mList.addHeaderView(headView);
									final ImageView liveTagImgView = (ImageView) headView.findViewById(R.id.live_tag);
									liveTagImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_adviser_home_live_stop));
									final TextView liveTitleTextView = (TextView) headView.findViewById(R.id.live_title);
									liveTitleTextView.setText("今日未开启直播");
									liveTitleTextView.setTextColor(getResources().getColor(R.color.font_999999));
									headView.findViewById(R.id.img_living_flag).setVisibility(View.GONE);
									liveTagImgView.setVisibility(View.VISIBLE);
									liveTitleTextView.setVisibility(View.VISIBLE);
									
									final TextView liveHistoryTitlename = (TextView) headView
											.findViewById(R.id.live_history_list_titlename);
									liveHistoryTitlename.setVisibility(View.GONE);
									((TextView) headView.findViewById(R.id.live_uv)).setVisibility(View.GONE);
									headView.setOnClickListener(null);	
								}
							}
						}
					}
				}, LiveRoomInfoResult.class);
		// The request is sent right away; its callbacks fire later and may find the view already
		// replaced.
		send(request);
	}

	/**
	 * Called when the adviser home page refreshes; reloads the history list and, if a room id
	 * exists, the header state.
	 */
	@Override
	public void onAdviserHomeHeadRefresh() {
		onRefresh();
		if (!StringUtils.isEmpty(roomId)) {
			getRoomInfo(roomId);
		}
	}
}
