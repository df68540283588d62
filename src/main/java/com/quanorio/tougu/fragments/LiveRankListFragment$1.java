package com.quanorio.tougu.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.LiveRoomHistoryActivity;
import com.quanorio.tougu.net.result.live.LiveRankListResult;
import com.quanorio.tougu.utils.StringUtils;

class LiveRankListFragment$1 implements AdapterView.OnItemClickListener {
    final LiveRankListFragment this$0;

    LiveRankListFragment$1(LiveRankListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the list's adapter, so it can be null for a position that
        // holds no room row.
        LiveRankListResult.LiveRoomItem item = (LiveRankListResult.LiveRoomItem) parent.getAdapter().getItem(position);
        // Only an open room with a room id goes to the live room. Closed rooms, and open rooms
        // without an id, go to the history page with the last open value.
        if (item != null && item.getZhibo_isopen() == 1 && !StringUtils.isEmpty(item.getRoom_id())) {
            Intent intent = new Intent();
            intent.putExtra("room_id", item.getRoom_id());
            intent.putExtra("room_name", item.getRoom_name());
            intent.putExtra("user_id", item.getUserid());
            intent.putExtra("user_name", item.getRoom_name());
            intent.putExtra("user_headimg", item.getHeadImage());
            intent.setClass(this$0.getContext(), LiveRoomActivity.class);
            this$0.getContext().startActivity(intent);
        } else if (item != null) {
            LiveRoomHistoryActivity.gotoHistoryLive(this$0.getContext(), item.getRoom_id(), item.getUserid(), item.getLast_open(), item.getHeadImage());
        }
    }
}
