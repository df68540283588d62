/*
 * Handles the trade-detail response. The body is parsed as an HqPackage, and its TradeDetailList
 * goes to fillTradeDetail when it is not null. A null body does nothing, and an IOException from
 * parsing is printed with no change to the activity. The failure and end callbacks only call the
 * base class.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;

import java.io.IOException;

class MinChartActivity$17 extends RequestHandlerListener<byte[]>
{

    MinChartActivity$17(MinChartActivity minchartactivity, Context context)
    {
        super(context);
        activity = minchartactivity;
    }

    public void onSuccess(String s, byte data[])
    {
        if(data != null)
            try
            {
                HqInterface$TradeDetailList tradedetaillist = HqInterface$HqPackage.parseFrom(data).getTradeDetailList();
                if(tradedetaillist != null)
                    activity.fillTradeDetail(tradedetaillist);
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
    }

    public void onFailure(String s, int i, String s1, Object obj)
    {
        super.onFailure(s, i, s1, obj);
    }

    public void onEnd(Request request)
    {
        super.onEnd(request);
    }

    final MinChartActivity activity;
}
