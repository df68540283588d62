/*
 * Shows the past broadcasts of one live room as a list, and tapping a row opens that broadcast in
 * LiveRoomHistoryActivity. onCreate reads the room id and user id from the host activity's intent
 * and calls finish when the room id is missing or empty. onCreateView wires the list and its empty
 * view. getRequest builds a room-history request of fixed size, and onReceive loads the parsed
 * LiveHistoryResult into liveRoomItems, which MyAdapter reads directly. Only pull-to-refresh is
 * used: loading more stays disabled throughout.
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
import com.quanorio.tougu.activity.LiveRoomHistoryActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.live.LiveHistoryResult;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiUrls4;
import unnamed.BaseListAdapter.ViewHolder;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

public class LiveHistoryListFragment extends XListFragment {

    /**
     * Taken from the intent extra "id" and formatted into every request URL, so it must be set
     * before getRequest runs.
     */
    private String roomId;
    String userId;
    int recid = 0;
    String direction = "f";
    /**
     * Reset to 0 by onRefreshPrepear and set to the number of loaded rows by onLoadMorePrepear.
     */
    long curpage = 0;
    /**
     * Page size formatted into the URL next to roomId.
     */
    int requestCount = 30;
    int firstRecordId = Integer.MIN_VALUE;
    boolean isSetEmptyView = false;
    List<LiveHistoryResult.LiveHistoryItem> liveRoomItems;
    MyAdapter adapter;
    LayoutInflater inflater;

    private ImageView mHeadView;


    private ImageLoader mImageLoader;
    /**
     * From the intent extra "user_id"; passed unchanged to the history activity when a row is
     * tapped.
     */
    private String userid;
    private BroadcastReceiver mBroadcastReceiver;

    public LiveHistoryListFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        init();
        return v;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            roomId = intent.getStringExtra("id");
            userid = intent.getStringExtra("user_id");
        }
        if (StringUtils.isEmpty(roomId)) {
            finish();
        }
    }

    /**
     * A fresh list and adapter are made for every new view, so a recreated view starts empty until
     * the next response arrives.
     */
    private void init() {
        liveRoomItems = new ArrayList<>();
        adapter = new MyAdapter();
        mList.setAdapter(adapter);
        mList.setPullLoadEnable(false);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.background_dbdbdb)));
        mList.setDividerHeight(1);
        mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The row is looked up through the AdapterView's own adapter, so position is read
                // the way the list reports it. Rows that are null or have no room id do nothing
                // when tapped.
                LiveHistoryResult.LiveHistoryItem item = (LiveHistoryResult.LiveHistoryItem) parent.getAdapter().getItem(position);
                if(item != null && !StringUtils.isEmpty(item.getRoom_id())){
                    LiveRoomHistoryActivity.gotoHistoryLive(getContext(), item.getRoom_id(), userid, item.getTime(), "");
                }
            }
        });
        setEmptyView();
    }

    private void setEmptyView() {
        // The flag is never cleared here, so the empty text, image and view are set at most once
        // per fragment instance.
        if (!isSetEmptyView) {
            emptyTv.setText("没有历史直播哦");
            emptyIv.setImageResource(R.drawable.icon_empty_listview_background);
            mList.setEmptyView(empty);
            isSetEmptyView = true;
        }
    }

    @Override
    protected <T> Request<T> getRequest() {
        // Formats roomId and requestCount into the URL, for example room "r1" with a page size of
        // 30.
        return getLiveHistoryService(String.format(ApiUrls4.LIVE_ROOM_HISTORY_LIST, roomId, requestCount));
    }

    public Request getLiveHistoryService(final String url) {
        // Built with 0 as the first argument and a null listener, and the response is parsed into
        // LiveHistoryResult.
        final JsonRequest<LiveHistoryResult> request = new JsonRequest<>(0,
                url, null, LiveHistoryResult.class);
        return request;
    }

    @Override
    protected void onRefreshPrepear() {
        curpage = 0;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Records how many rows are loaded, for example 30 after one full page, or 0 when the list
        // is empty.
        if (liveRoomItems.isEmpty()) {
            curpage = 0;
        } else {
            curpage = liveRoomItems.size();
        }
    }

    @Override
    protected void onReceive(final boolean isLoadMore, final String url, final Object object) {
        // A refresh clears the old rows before adding the new ones, so the result replaces the
        // list. If a refresh returns null, the list stays empty and the empty view shows.
        if (!isLoadMore) {
            mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));
            liveRoomItems.clear();
            adapter.notifyDataSetChanged();
        }

        if (object != null) {
            List<LiveHistoryResult.LiveHistoryItem> ret = ((LiveHistoryResult) object).getData();

            // Rows are appended in response order, and pull-to-load stays disabled after every
            // response.
            liveRoomItems.addAll(ret);
            mList.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
            mList.setRefreshTime(getRefreshTime("refresh_live_history_list"));
        }
    }

    private void registerBroadcastReceiver() {
        // 注册广播
        if (mBroadcastReceiver == null) {
            // Created lazily, so repeated registration reuses the same receiver object.
            mBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    // A "GROUP_CHANGE_ACTION" broadcast starts an automatic refresh of the list.
                    if (action.equals("GROUP_CHANGE_ACTION")) {
                        mList.startAutoRefresh();
                    }
                }
            };
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("GROUP_CHANGE_ACTION");
        getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void unRegisterBroadCastReceiver() {
        // Unregisters only if a receiver was ever created.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads liveRoomItems directly, so every change to that list must be followed by
     * notifyDataSetChanged, as onReceive does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return liveRoomItems.size();
        }

        @Override
        public Object getItem(final int position) {
            return liveRoomItems.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View v, final ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(getContext(), v, parent, R.layout.item_live_history);
            View view = v;
            // Uses the holder's view only when there is no recycled view; the holder is stored as
            // the view's tag before returning.
            if (view == null) {
                view = holder.getView();
            }
            final TextView title = (TextView) holder.getView(R.id.live_history_list_name);
            final TextView timeTv = (TextView) holder.getView(R.id.live_history_list_date);
            final LiveHistoryResult.LiveHistoryItem liveRoomItem = liveRoomItems.get(position);
            if (liveRoomItem != null) {
                title.setText(liveRoomItem.getHistory_title());
                // Time is parsed as yyyyMMdd. Date.getMonth counts from zero, hence the +1, so a
                // month value of 0 shows as 1 月. If the time can't be parsed, the label is blanked
                // so a recycled row shows no stale date.
                final Date date = DateUtils.parser(liveRoomItem.getTime(), "yyyyMMdd");
                if(date != null){
                    timeTv.setText((date.getMonth() + 1) + " 月 " + date.getDate() +" 日");
                } else {
                    timeTv.setText("");
                }
            }
            view.setTag(holder);
            return view;
        }

    }
}
