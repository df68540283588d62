/*
 * Handles the one-day intraday response. A body is applied only while chartIndex is still 0, so a
 * reply that arrives after the user has switched tabs is dropped. A non-empty timeline then goes
 * to the chart view for the current orientation, and message 5 is posted. isShowDialog is fixed at
 * construction and decides whether onStart and onEnd also show and hide the activity's dialog for
 * the request.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivity$18 extends RequestHandlerListener<byte[]>
{

    MinChartActivity$18(MinChartActivity minchartactivity, Context context, boolean showDialog)
    {
        super(context);
        activity = minchartactivity;
        isShowDialog = showDialog;
    }

    public void onSuccess(String s, byte data[])
    {
        try
        {
            if(data != null && activity.chartIndex == 0)
            {
                HqInterface$HqPackage hqpackage = HqInterface$HqPackage.parseFrom(data);
                activity.timelineList = hqpackage.getDayTimeLine();
                // timelineList on the activity is replaced even when the new list is null or
                // empty; in that case the view update and message 5 are skipped.
                if(activity.timelineList != null && activity.timelineList.getTimeLineCount() != 0)
                {
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        // A positive timeLineMaxId takes the appendTimeLine(...) branch. The 0 set on
                        // tab selection takes clearData() followed by addDayTimeLine(...).
                        if(activity.timeLineMaxId > 0)
                        {
                            activity.hMinChartView.appendTimeLine(activity.timelineList);
                        } else
                        {
                            activity.hMinChartView.clearData();
                            activity.hMinChartView.addDayTimeLine(activity.timelineList);
                        }
                        // invalidate() requests a redraw after either the append or the rebuild
                        // path.
                        activity.hMinChartView.invalidate();
                    } else
                    {
                        // Only in portrait does the timeline also go to m_adapter, in addition to
                        // vMinChartView.
                        activity.m_adapter.setTimeLines(activity.timelineList);
                        if(activity.timeLineMaxId > 0)
                        {
                            activity.vMinChartView.appendTimeLine(activity.timelineList);
                        } else
                        {
                            activity.vMinChartView.clearData();
                            activity.vMinChartView.addDayTimeLine(activity.timelineList);
                        }
                        activity.vMinChartView.invalidate();
                    }
                    // Message 5 is sent only when timeline data was applied; MinChartActivity$14
                    // answers it with closeWait() and an adapter refresh.
                    activity.updateHandler.sendEmptyMessage(5);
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

    public void onStart(Request request)
    {
        super.onStart(request);
        // showDialog and hideDialog receive the same Request object, which pairs the dialog with
        // this request.
        if(isShowDialog)
            activity.showDialog(request);
    }

    public void onEnd(Request request)
    {
        super.onEnd(request);
        if(isShowDialog)
            activity.hideDialog(request);
    }

    /**
     * Unlike MinChartActivity$19, this listener never writes timeLineMaxId, so it keeps whatever
     * value other code last gave it.
     */
    final MinChartActivity activity;
    final boolean isShowDialog;
}
