package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveRankListFragment$2 extends BroadcastReceiver {
    final LiveRankListFragment this$0;

    LiveRankListFragment$2(LiveRankListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        // Any group change broadcast triggers an automatic refresh of the ranking.
        if (s.equals("GROUP_CHANGE_ACTION"))
            this$0.mList.startAutoRefresh();
    }
}
