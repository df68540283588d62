package com.quanorio.tougu.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.live.LiveRankListResult;
import com.quanorio.tougu.utils.next.NumberUtils;

import unnamed.BaseListAdapter.ViewHolder;

/**
 * The adapter reads the fragment's liveRoomItems directly. Whoever changes that list must call
 * notifyDataSetChanged afterwards.
 */
class LiveRankListFragment$MyAdapter extends BaseAdapter {
    final LiveRankListFragment this$0;

    LiveRankListFragment$MyAdapter(LiveRankListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public int getCount() {
        return this$0.liveRoomItems.size();
    }

    @Override
    public Object getItem(int i) {
        return this$0.liveRoomItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when the list is refreshed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getInstance(this$0.getContext(), convertView, parent, R.layout.item_live_rank_list);
        if (convertView == null) {
            convertView = holder.getView();
        }
        View headSpace = holder.getView(R.id.item_live_rank_head_space);
        View headLine = holder.getView(R.id.item_live_rank_head_line);
        View lineBottom = holder.getView(R.id.line_bottom);
        View lineBottom1 = holder.getView(R.id.line_bottom_1);
        // Rows are recycled, so both branches set visibility. Only the first row shows the top
        // spacer and line.
        if (position == 0) {
            headSpace.setVisibility(View.VISIBLE);
            headLine.setVisibility(View.VISIBLE);
        } else {
            headSpace.setVisibility(View.GONE);
            headLine.setVisibility(View.GONE);
        }
        // Only the last row uses the alternate bottom line. Every other row keeps the normal one.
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
        LiveRankListResult.LiveRoomItem item = this$0.liveRoomItems.get(position);
        if (item != null) {
            this$0.imageLoader.downLoadImage(item.getHeadImage(), head);
            nameText.setText(item.getRoom_name());
            des.setText(item.getZhibo_title());
            // The count field chosen here must match the suffix that getSpanStr picks for the same
            // type. For any other type, cnum keeps whatever text the recycled row already held.
            switch (this$0.type) {
                case 1:
                    cnum.setText(this$0.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getTalk_num()))));
                    break;
                case 2:
                    cnum.setText(this$0.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getOpinion_num()))));
                    break;
                case 3:
                    cnum.setText(this$0.getSpanStr(NumberUtils.getFormatCountString(Integer.valueOf(item.getUv_show()))));
                    break;
                default:
                    break;
            }
        }
        convertView.setTag(holder);
        return convertView;
    }
}
