/*
 * Shows a ranked list of live rooms for one of three ranking kinds, chosen by an integer type that
 * comes from the fragment arguments. The fragment requests batches of 30 rooms using an item
 * offset and appends them to the shared liveRoomItems list, which MyAdapter reads directly. It
 * turns pull-to-load-more on or off depending on whether a full batch came back. Tapping a row
 * opens the live room if it is open, or its history otherwise. A receiver registered in onCreate
 * and unregistered in onDestroy starts an automatic refresh when a group-change broadcast arrives.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.live.LiveRankListResult;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseListAdapter.ViewHolder;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

public class LiveRankListFragment extends XListFragment {
    private static final String RANK_TYPE_TALK = "talk_rank";
    private static final String RANK_TYPE_OPINION = "opinion_rank";
    private static final String RANK_TYPE_UC = "uv_rank";
    int recid = 0;
    String direction = "f";
    /**
     * Item offset sent with each request, not a page number; it is reset to 0 on refresh and set
     * to the number of loaded items before loading more.
     */
    long curpage = 0L;
    /**
     * Batch size for each request, and also the threshold for deciding whether more data may
     * exist.
     */
    int requestCount = 30;
    int firstRecordId = Integer.MIN_VALUE;
    MyAdapter adapter;
    LayoutInflater inflater;
    /**
     * Guards setEmptyView so the empty view is configured only once.
     */
    boolean isSetEmptyView = false;
    /**
     * Selects the ranking: 1 is talk, 2 is opinion, 3 is uv; any other value falls back to talk
     * for requests and suffixes.
     */
    int type;
    String userId;
    List<LiveRankListResult.LiveRoomItem> liveRoomItems;
    private BroadcastReceiver mBroadcastReceiver;
    private ImageLoader mImageLoader;
    private LiveRoomInfoResult liveRoomInfoResult;
    private ImageView mHeadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init touches mList and the empty-view widgets, so it runs only after the base class has
        // built the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        init();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the type defaults to 1; a bundle that lacks the "type" key yields 0,
        // which getRankType also maps to the talk ranking.
        if (arguments != null) {
            type = arguments.getInt("type");
        } else {
            type = 1;
        }
        mImageLoader = new ImageLoader(getActivity());

        registerBroadcastReceiver();
    }

    private void init() {
        liveRoomItems = new ArrayList<>();
        adapter = new MyAdapter(this);
        mList.setAdapter(adapter);
        mList.setPullLoadEnable(false);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        mList.setDividerHeight(0);
        mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
        mList.setOnItemClickListener(new RoomClickListener(this));
        setEmptyView();
    }

    private void setEmptyView() {
        if (!isSetEmptyView) {
            emptyTv.setText("没有直播哦");
            emptyIv.setImageResource(R.drawable.icon_empty_listview_background);
            mList.setEmptyView(empty);
            isSetEmptyView = true;
        }
    }

    /**
     * Only changes the stored type; it takes effect on the next request and redraw and does not
     * trigger a reload by itself.
     */
    public void setType(int type) {
        this.type = type;
    }

    private String getRankType() {
        String rankType;
        switch (type) {
            case 1:
                rankType = RANK_TYPE_TALK;
                break;
            case 2:
                rankType = RANK_TYPE_OPINION;
                break;
            case 3:
                rankType = RANK_TYPE_UC;
                break;
            default:
                rankType = RANK_TYPE_TALK;
                break;
        }
        return rankType;
    }

    @Override
    protected <T> Request<T> getRequest() {
        // Fills the URL template with rank type, offset and batch size; for example, type 2 after
        // 30 loaded items gives "opinion_rank", 30, 30.
        return (Request<T>) getLiveRankListService(String.format(ApiUrls.LIVE_ROOM_LIST, getRankType(), curpage, requestCount));
    }

    public Request getLiveRankListService(String url) {
        return new JsonRequest<>(0, url, null, LiveRankListResult.class);
    }

    @Override
    protected void onRefreshPrepear() {
        curpage = 0;
    }

    @Override
    protected void onLoadMorePrepear() {
        if (liveRoomItems.isEmpty()) {
            curpage = 0;
        } else {
            // With 60 rooms already held, the next request starts at offset 60, right after the
            // last loaded item.
            curpage = liveRoomItems.size();
        }
    }

    @Override
    protected void onReceive(boolean isLoadMore, String url, Object obj) {
        // A refresh replaces the list, so old rows are cleared before new data is appended; a null
        // result then leaves the list empty and the empty view showing.
        if (!isLoadMore) {
            mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
            liveRoomItems.clear();
            adapter.notifyDataSetChanged();
        }
        if (obj != null) {
            List<LiveRankListResult.LiveRoomItem> newList = ((LiveRankListResult) obj).getData();
            if (newList != null) {
                liveRoomItems.addAll(newList);
                // A short batch means the end of the ranking: 12 items out of 30 disables
                // load-more, while a full 30 enables it.
                if (newList.size() < requestCount) {
                    mList.setPullLoadEnable(false);
                } else {
                    mList.setPullLoadEnable(true);
                }
                adapter.notifyDataSetChanged();
                mList.setRefreshTime(getRefreshTime("refresh_live_rank_list"));
            }
        }
    }


    private void registerBroadcastReceiver() {
        // The receiver is created once and reused; because it is registered on the activity, it
        // must be unregistered in onDestroy to avoid leaking the fragment.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new GroupChangeReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GROUP_CHANGE_ACTION");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unRegisterBroadCastReceiver() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadCastReceiver();
    }

    /** Count text followed by a unit suffix that depends on the rank type, each part in its own color. */
    final SpannableString getSpanStr(String count) {
        String end;
        switch (type) {
            case 1:
                end = "条互动";
                break;
            case 2:
                end = "条观点";
                break;
            case 3:
                end = "人参与";
                break;
            default:
                end = "条互动";
        }
        // The count span covers indices [0, count.length) and the suffix span covers the rest; for
        // example, "25" with type 3 gives "25人参与", with spans 0–2 and 2–5.
        String str = count + end;
        SpannableString spStr = new SpannableString(str);
        spStr.setSpan(new ForegroundColorSpan(0xFFF24439), 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(0xFF999999), count.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spStr;
    }

    static class RoomClickListener implements AdapterView.OnItemClickListener {
        final LiveRankListFragment fragment;

        RoomClickListener(LiveRankListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveRankListResult.LiveRoomItem item = (LiveRankListResult.LiveRoomItem) parent.getAdapter().getItem(position);
            // Only an open room with a non-empty id goes to the live room screen; every other
            // non-null item goes to the history screen with its last-open value.
            if (item != null && item.getZhibo_isopen() == 1 && !StringUtils.isEmpty(item.getRoom_id())) {
                Intent intent = new Intent();
                intent.putExtra("room_id", item.getRoom_id());
                intent.putExtra("room_name", item.getRoom_name());
                intent.putExtra("user_id", item.getUserid());
                intent.putExtra("user_name", item.getRoom_name());
                intent.putExtra("user_headimg", item.getHeadImage());
                intent.setClass(fragment.getContext(), LiveRoomActivity.class);
                fragment.getContext().startActivity(intent);
            } else if (item != null) {
                LiveRoomHistoryActivity.gotoHistoryLive(fragment.getContext(), item.getRoom_id(), item.getUserid(), item.getLast_open(), item.getHeadImage());
            }
        }
    }

    static class GroupChangeReceiver extends BroadcastReceiver {
        final LiveRankListFragment fragment;

        GroupChangeReceiver(LiveRankListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Any matching broadcast starts a list refresh, so the ranking is reloaded from offset
            // 0.
            if (s.equals("GROUP_CHANGE_ACTION"))
                fragment.mList.startAutoRefresh();
        }
    }

    /**
     * Reads the fragment's liveRoomItems directly, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    static class MyAdapter extends BaseAdapter {
        final LiveRankListFragment fragment;

        MyAdapter(LiveRankListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.liveRoomItems.size();
        }

        @Override
        public Object getItem(int i) {
            return fragment.liveRoomItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(fragment.getContext(), convertView, parent, R.layout.item_live_rank_list);
            if (convertView == null) {
                convertView = holder.getView();
            }
            View headSpace = holder.getView(R.id.item_live_rank_head_space);
            View headLine = holder.getView(R.id.item_live_rank_head_line);
            View lineBottom = holder.getView(R.id.line_bottom);
            View lineBottom1 = holder.getView(R.id.line_bottom_1);
            // Only the first row shows the top spacer and line; for example, with 3 items, row 0
            // shows them and rows 1 and 2 hide them.
            if (position == 0) {
                headSpace.setVisibility(View.VISIBLE);
                headLine.setVisibility(View.VISIBLE);
            } else {
                headSpace.setVisibility(View.GONE);
                headLine.setVisibility(View.GONE);
            }
            // The last row swaps the regular bottom divider for the alternate one; every other row
            // shows the regular divider.
            if (position == getCount() - 1) {
                lineBottom1.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
            } else {
                lineBottom1.setVisibility(View.GONE);
                lineBottom.setVisibility(View.VISIBLE);
            }
            ImageView head = (ImageView) holder.getView(R.id.user_head);
            TextView cnum = (TextView) holder.getView(R.id.live_rank_list_cnum);
            TextView nameText = (TextView) holder.getView(R.id.live_rank_list_name);
            TextView des = (TextView) holder.getView(R.id.live_rank_list_des);
            LiveRankListResult.LiveRoomItem item = fragment.liveRoomItems.get(position);
            if (item != null) {
                fragment.imageLoader.downLoadImage(item.getHeadImage(), head);
                nameText.setText(item.getRoom_name());
                des.setText(item.getZhibo_title());
                // The count shown matches the ranking kind, formatted and then colored by
                // getSpanStr; for an unknown type the count text is left unchanged.
                switch (fragment.type) {
                    case 1:
                        cnum.setText(fragment.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getTalk_num()))));
                        break;
                    case 2:
                        cnum.setText(fragment.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getOpinion_num()))));
                        break;
                    case 3:
                        cnum.setText(fragment.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getUv_show()))));
                        break;
                    default:
                        break;
                }
            }
            convertView.setTag(holder);
            return convertView;
        }
    }
}
