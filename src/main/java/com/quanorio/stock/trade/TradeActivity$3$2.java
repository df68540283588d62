package com.quanorio.stock.trade;

import com.quanorio.trade.base.AppInfo;

import unnamed.SessionCheckCallback;

/**
 * Repeats the SSO login on the callback's activity, using that activity's showDialog flag.
 */
public class TradeActivity$3$2 implements Runnable {
    final SessionCheckCallback callback;

    public TradeActivity$3$2(SessionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        // The id and token are read from AppInfo when run() executes.
        TradeActivity.getLoginCallback(callback.activity).loginWithSso(AppInfo.jrjUserSSoid,
                AppInfo.jrjToken, TradeActivity.isShowDialog(callback.activity));
    }
}
