/*
 * Handles the five-day intraday response. The minute chart for the current orientation is rebuilt
 * from every day in the returned list, then the id of the newest point is stored as timeLineMaxId
 * and message 5 is posted. The isShowDialog flag is set at construction and controls whether
 * onStart and onEnd show and hide the activity dialog.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivity$19 extends RequestHandlerListener<byte[]>
{

    MinChartActivity$19(MinChartActivity minchartactivity, Context context, boolean showDialog)
    {
        super(context);
        activity = minchartactivity;
        isShowDialog = showDialog;
    }

    /**
     * Five-day response. Unlike MinChartActivity$18, it does not check chartIndex. clearData() is
     * called once, then every day's timeline is passed to the view.
     */
    public void onSuccess(String s, byte data[])
    {
        if(data != null)
            try
            {
                HqInterface$DayTimelineList daytimelinelist = HqInterface$HqPackage.parseFrom(data).getDayTimelineList();
                // A null or empty day list leaves the chart, timeLineMaxId and the wait view
                // unchanged.
                if(daytimelinelist != null && daytimelinelist.getDayTimeLineCount() != 0)
                {
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        activity.hMinChartView.clearData();
                        for(HqInterface$DayTimeLine daytimeline : daytimelinelist.getDayTimeLineList())
                            activity.hMinChartView.addDayTimeLine(daytimeline);

                        activity.hMinChartView.invalidate();
                    } else
                    {
                        activity.vMinChartView.clearData();
                        for(HqInterface$DayTimeLine daytimeline1 : daytimelinelist.getDayTimeLineList())
                            activity.vMinChartView.addDayTimeLine(daytimeline1);

                        activity.vMinChartView.invalidate();
                    }
                    // i counts the points in the last day of the list. For example, with 5 days
                    // whose last has 120 points, i is 120 and the id is taken from
                    // getDayTimeLine(4).getTimeLine(119).
                    int i = daytimelinelist.getDayTimeLine(-1 + daytimelinelist.getDayTimeLineCount()).getTimeLineCount();
                    // If the last day has no points, timeLineMaxId is not updated and message 5 is
                    // not sent, even though the chart has already been redrawn.
                    if(i > 0)
                    {
                        // A positive id stored here makes the next MinChartActivity$18 response
                        // append rather than clear, through its timeLineMaxId test.
                        activity.timeLineMaxId = daytimelinelist.getDayTimeLine(-1 + daytimelinelist.getDayTimeLineCount()).getTimeLine(i - 1).getId();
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
        if(isShowDialog)
            activity.showDialog(request);
    }

    public void onEnd(Request request)
    {
        super.onEnd(request);
        if(isShowDialog)
            activity.hideDialog(request);
    }

    final MinChartActivity activity;
    final boolean isShowDialog;
}
