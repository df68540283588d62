/*
 * Handles the snapshot response. A parsed package's snapshot is stored on the activity, and a
 * non-null snapshot then updates the time title and the snapshot fields before the five-order and
 * trade-detail requests are chained. A null body or an IOException from parsing leaves the
 * activity untouched. A null snapshot is stored but triggers nothing else.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivity$15 extends RequestHandlerListener<byte[]>
{

    MinChartActivity$15(MinChartActivity minchartactivity, Context context)
    {
        super(context);
        activity = minchartactivity;
    }

    public void onSuccess(String s, byte data[])
    {
        if(data != null)
            try
            {
                HqInterface$HqPackage hqpackage = HqInterface$HqPackage.parseFrom(data);
                if(hqpackage != null)
                {
                    activity.snapshot = hqpackage.getSnapshot();
                    if(activity.snapshot != null)
                    {
                        activity.setTimeTitle(activity.snapshot.getDate(), activity.snapshot.getTime());
                        activity.fillSnapShot(activity.snapshot);
                        // Both follow-up requests are issued only after the snapshot has been
                        // filled, so each successful snapshot also refreshes the order book and
                        // the trade list.
                        activity.requestFiveOrder_Http();
                        activity.requestTradeDetail_Http();
                    }
                }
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
