/*
 * Handles the five-order response. The byte body is parsed as an HqPackage, and a non-null
 * BuyingAndSelling block is passed to fillFiveOrder. A null body is ignored, and a parse
 * IOException is only printed, so the previous display stays. onFailure and onEnd do nothing
 * beyond the base class.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivity$16 extends RequestHandlerListener<byte[]>
{

    MinChartActivity$16(MinChartActivity minchartactivity, Context context)
    {
        super(context);
        activity = minchartactivity;
    }

    public void onSuccess(String s, byte data[])
    {
        if(data != null)
            try
            {
                HqInterface$BuyingAndSelling buyingandselling = HqInterface$HqPackage.parseFrom(data).getBuyingAndSelling();
                if(buyingandselling != null)
                    activity.fillFiveOrder(buyingandselling);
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
