/*
 * Receiver that finishes the NeicanPayActivity it was built with on any broadcast it gets. The
 * actions come from the filter that activity registers.
 */
package com.quanorio.tougu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到注册的广播后关闭页面
 */
class ReceiveBroadCast extends BroadcastReceiver {

    final NeicanPayActivity activity;

    ReceiveBroadCast(NeicanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
