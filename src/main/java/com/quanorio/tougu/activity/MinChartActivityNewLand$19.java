/*
 * Listener for the five-day minute-line request. Each non-empty response rebuilds hMinChartView
 * from all days, records the id of the newest point in timeLineMaxId and requests a fresh
 * snapshot. onStart and onEnd clear and restore the chart's init flag with a redraw each time, and
 * show and hide a dialog when isShowDialog was set.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivityNewLand$19 extends RequestHandlerListener<byte[]> {
    final boolean isShowDialog;
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$19(MinChartActivityNewLand activity, Context context, boolean z) {
        super(context);
        this.activity = activity;
        this.isShowDialog = z;
    }

    public void onSuccess(String tag, byte[] data) {
        // Responses that arrive while getIsShowPlumb() returns true are dropped and the current
        // chart is kept; unlike $18, chartIndex is not checked.
        if (data != null && !this.activity.hMinChartView.getIsShowPlumb()) {
            try {
                HqInterface$DayTimelineList datlineList = HqInterface$HqPackage.parseFrom(data).getDayTimelineList();
                if (datlineList != null && datlineList.getDayTimeLineCount() != 0) {
                    // Every response rebuilds the chart: clearData() runs first, then each day is
                    // added in list order.
                    this.activity.hMinChartView.clearData();
                    for (HqInterface$DayTimeLine day : datlineList.getDayTimeLineList()) {
                        this.activity.hMinChartView.addDayTimeLine(day);
                    }
                    // len is the point count of the last day. For example, with five days and 120
                    // points in the last one, timeLineMaxId becomes the id of point 119 of day 4.
                    int len = datlineList.getDayTimeLine(datlineList.getDayTimeLineCount() - 1).getTimeLineCount();
                    // If the last day has no points, timeLineMaxId keeps its earlier value and no
                    // snapshot is requested.
                    if (len > 0) {
                        this.activity.timeLineMaxId = datlineList.getDayTimeLine(datlineList.getDayTimeLineCount() - 1).getTimeLine(len - 1).getId();
                        this.activity.requestSnapShot_Http();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(String tag, int statusCode, String error, Object obj) {
        super.onFailure(tag, statusCode, error, obj);
    }

    public void onStart(Request httpURLConnectionRequest) {
        super.onStart(httpURLConnectionRequest);
        if (this.isShowDialog) {
            this.activity.showDialog(httpURLConnectionRequest);
        }
        this.activity.hMinChartView.setInit(false);
        this.activity.hMinChartView.postInvalidate();
    }

    public void onEnd(Request httpURLConnectionRequest) {
        super.onEnd(httpURLConnectionRequest);
        if (this.isShowDialog) {
            this.activity.hideDialog(httpURLConnectionRequest);
        }
        this.activity.hMinChartView.setInit(true);
        this.activity.hMinChartView.postInvalidate();
    }
}
