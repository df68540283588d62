/*
 * Shows one live-room ranking, either popularity (type 1) or seven-day sales (type 2), chosen by
 * the "type" argument with 1 as the default. getRequest formats the rank type and a start offset
 * into LIVE_LIST_DETAIL. onReceive appends the rank list and uses the response's nextStart for
 * paging: -1 turns loading more off, and any other value becomes the next start. A receiver
 * registered in onCreate and unregistered in onDestroy refreshes the list on
 * "GROUP_CHANGE_ACTION". Tapping a row opens LiveRoomActivity and logs a point, and becoming
 * visible logs a page point.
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
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveListResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls4;
import unnamed.AppLogger;
import unnamed.BaseListAdapter.ViewHolder;
import unnamed.JsonRequest;
import unnamed.PointLogger;

public class LiveListDetailFragment extends XListFragment {

    /**
     * Offset sent with each request: 0 after onRefreshPrepear, otherwise the last nextStart
     * received.
     */
    int start = 0;
    List<LiveListResult.LiveListDetailItem> liveRoomItems;
    MyAdapter adapter;
    LayoutInflater inflater;
    String userId;
    /**
     * 1 means popularity and 2 means sales. Other values fetch the popularity ranking, show the
     * "热度" unit, log no page point and log the sales item key.
     */
    private int type;
    boolean isSetEmptyView = false;
    private BroadcastReceiver mBroadcastReceiver;

    private static final String RANK_TYPE_SALE = "query7DaySaleRank";
    private static final String RANK_TYPE_UV = "queryUVRank";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy, so the receiver lives for the
        // whole fragment, not just its view.
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 1);
        } else {
            type = 1;
        }
        registerBroadcastReceiver();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        init();
        return v;
    }

    /**
     * A new view brings a new list view, so isSetEmptyView is cleared first to attach the empty
     * view to it again.
     */
    private void init() {
        liveRoomItems = new ArrayList<>();
        adapter = new MyAdapter();
        mList.setAdapter(adapter);
        mList.setPullLoadEnable(false);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.background_efeff4)));
        mList.setDividerHeight(1);
        mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                addItemPointLog();
                LiveListResult.LiveListDetailItem item = (LiveListResult.LiveListDetailItem) parent.getAdapter().getItem(position);
                // Rows whose roomId is 0 or negative are ignored. The room id is sent as a string
                // extra together with the name, user id and head image.
                if (item != null && item.getRoomId() > 0) {
                    final Intent intent = new Intent();
                    intent.putExtra("room_id", String.valueOf(item.getRoomId()));
                    intent.putExtra("room_name", item.getUserName());
                    intent.putExtra("user_id", item.getUserId());
                    intent.putExtra("user_headimg", item.getHeadImage());
                    intent.setClass(getContext(), LiveRoomActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        isSetEmptyView = false;
        setEmptyView();
    }

    private void setEmptyView() {
        if (!isSetEmptyView) {
            emptyTv.setText("暂无数据");
            mList.setEmptyView(empty);
            isSetEmptyView = true;
        }
    }

    private String getRankType(){
        // Falls back to the popularity rank: type 2 gives query7DaySaleRank, and any other value
        // gives queryUVRank.
        String rankType = RANK_TYPE_UV;
        switch (type){
            case 1:
                rankType = RANK_TYPE_UV;
                break;
            case 2:
                rankType = RANK_TYPE_SALE;
                break;
        }
        return rankType;
    }

    @Override
    protected <T> Request<T> getRequest() {

        // Formats the rank type and the current start. For example, after a response with
        // nextStart 20, the next load-more request asks for offset 20.
        return getLiveRankListService(String.format(ApiUrls4.LIVE_LIST_DETAIL, getRankType(), start));
    }

    public Request getLiveRankListService(final String url) {
        final JsonRequest<LiveListResult> request = new JsonRequest<>(0,
                url, (RequestHandlerListener) null, (Type) LiveListResult.class);
        return request;
    }

    @Override
    protected void onRefreshPrepear() {
        start = 0;
    }

    @Override
    protected void onLoadMorePrepear() {

    }

    @Override
    protected void onReceive(final boolean isLoadMore, final String url, final Object object) {
        // A refresh clears the previous rows first, so the new page replaces the list and does not
        // append to it.
        if (!isLoadMore) {
            mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
            liveRoomItems.clear();
            adapter.notifyDataSetChanged();
        }

        if (object != null) {
            LiveListResult ret = (LiveListResult) object;
            // When the response or its data is null, paging state and the refresh time stay as
            // they were.
            if(ret != null && ret.getData() != null){
                List<LiveListResult.LiveListDetailItem> items = ret.getData().getRankList();
                if (items != null && items.size() >= 0) {
                    liveRoomItems.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
                // For example, nextStart -1 hides load-more, while 20 shows it and stores 20 as
                // the next start.
                if(ret.getData().getNextStart() == -1){
                    mList.setPullLoadEnable(false);
                } else {
                    mList.setPullLoadEnable(true);
                    start = ret.getData().getNextStart();
                }
            }
        }
    }

    private void registerBroadcastReceiver() {
        // 注册广播
        if (mBroadcastReceiver == null) {
            // Created only once, so calling this again re-registers the same receiver.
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
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("GROUP_CHANGE_ACTION");
        getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void unRegisterBroadCastReceiver() {
        // Only a receiver that was created is unregistered.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity still returns the host.
        unRegisterBroadCastReceiver();
        super.onDestroy();
    }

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
            ViewHolder holder = ViewHolder.getInstance(getContext(), v, parent, R.layout.item_live_list_detail);
            View view = v;
            if (view == null) {
                view = holder.getView();
            }
            final ImageView headIv = (ImageView) holder.getView(R.id.live_list_detail_riv);
            final ImageView bgIv = (ImageView) holder.getView(R.id.live_list_detail_iv_bg);
            final TextView nameTv = (TextView) holder.getView(R.id.live_list_detail_tv_name);
            final ImageView icon = (ImageView) holder.getView(R.id.live_list_detail_iv_icon);
            final TextView desTv = (TextView) holder.getView(R.id.live_list_detail_tv_des);
            final TextView numberTv = (TextView) holder.getView(R.id.live_list_detail_tv_number);
            final TextView unitTv = (TextView) holder.getView(R.id.live_list_detail_tv_unit);

            final LiveListResult.LiveListDetailItem liveRoomItem = liveRoomItems.get(position);
            // The first three rows get the No. 1 to No. 3 background. Every other row sets
            // INVISIBLE explicitly, because recycled rows may still carry a medal, and INVISIBLE
            // keeps the row's layout space.
            if (position == 0) {
                bgIv.setImageDrawable(getResources().getDrawable(R.drawable.live_list_no1));
                bgIv.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                bgIv.setImageDrawable(getResources().getDrawable(R.drawable.live_list_no2));
                bgIv.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                bgIv.setImageDrawable(getResources().getDrawable(R.drawable.live_list_no3));
                bgIv.setVisibility(View.VISIBLE);
            } else {
                bgIv.setVisibility(View.INVISIBLE);
            }
            if (liveRoomItem != null) {
                imageLoader.downLoadImage(liveRoomItem.getHeadImage(), headIv);
                nameTv.setText(liveRoomItem.getUserName());
                // Channel status 1 or 3 shows the icon, and any other status hides it.
                if (liveRoomItem.getChannelStatus() == 1 || liveRoomItem.getChannelStatus() == 3) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                // A null or empty introduction hides the description row entirely.
                if (liveRoomItem.getIntroduce() == null || "".equals(liveRoomItem.getIntroduce())) {
                    desTv.setVisibility(View.GONE);
                } else {
                    desTv.setText(liveRoomItem.getIntroduce());
                    desTv.setVisibility(View.VISIBLE);
                }
                // The preformatted short value is shown if present; otherwise the raw numeric
                // value is shown.
                if(liveRoomItem.getShortValue() == null || "".equals(liveRoomItem.getShortValue())){
                    numberTv.setText(String.valueOf(liveRoomItem.getValue()));
                } else {
                    numberTv.setText(liveRoomItem.getShortValue());
                }
                // The unit follows type: "人气" for 1, "热度" for anything else.
                if(type == 1){
                    unitTv.setText("人气");
                } else {
                    unitTv.setText("热度");
                }
            }
            view.setTag(holder);
            return view;
        }

    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // Logs a page point each time this page becomes visible to the user, for example when its
        // pager tab is selected.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            addPointLog();
        }
    }

    private void addPointLog() {
        // Only types 1 and 2 log; the log message is written at error level.
        if (type == 1) {
            AppLogger.error("LiveListFragment", "打开人气界面");
            PointLogger.getInstance().addPointLog("click_zb_bdrqt");
        } else if (type == 2) {
            AppLogger.error("LiveListFragment", "打开热销界面");
            PointLogger.getInstance().addPointLog("click_zb_bdrxt");
        }
    }

    private void addItemPointLog() {
        // Any type other than 1 logs the sales-item key.
        if (type == 1) {
            //人气item
            PointLogger.getInstance().addPointLog("click_zb_bdrq");
        } else {
            //热销item
            PointLogger.getInstance().addPointLog("click_zb_bdrx");
        }
    }
}
