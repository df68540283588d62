/*
 * When run, gets the requester that TradeApi ties to host.api and issues a request with the
 * current SSO id and token, answered through that api's callback.
 */
package com.quanorio.stock.trade.fragments;

import com.quanorio.trade.base.AppInfo;

import unnamed.TradeApi;
import unnamed.TradeEnterOwner;

public class TradeEnterFragment$2$2 implements Runnable
{
    final TradeEnterOwner host;

    public TradeEnterFragment$2$2(TradeEnterOwner host)
    {
        this.host = host;
    }

    @Override
    public void run()
    {
        TradeApi.requesterOf(host.api).request(AppInfo.jrjUserSSoid, AppInfo.jrjToken, TradeApi.callbackOf(host.api));
    }
}
