/*
 * Listener for the day minute-line request. A successful response is used only while chartIndex is
 * still 0; it updates hMinChartView from the day timeline and then asks for a fresh snapshot.
 * onStart and onEnd bracket the request: the chart's init flag is cleared and then restored, with
 * a redraw each time, and a dialog is shown and hidden when isShowDialog was set. onEnd also
 * decides whether the five-price layout is visible.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivityNewLand$18 extends RequestHandlerListener<byte[]> {
    final boolean isShowDialog;
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$18(MinChartActivityNewLand activity, Context context, boolean z) {
        super(context);
        this.activity = activity;
        this.isShowDialog = z;
    }

    public void onSuccess(String tag, byte[] data) {
        if (data != null) {
            try {
                // If the user switched tabs while the request was pending, the response is
                // discarded.
                if (this.activity.chartIndex == 0) {
                    HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
                    this.activity.timelineList = hqPackage.getDayTimeLine();
                    // An empty or missing timeline leaves the chart untouched and requests no
                    // snapshot.
                    if (this.activity.timelineList != null && this.activity.timelineList.getTimeLineCount() != 0) {
                        this.activity.hMinChartView.requestFocus();
                        // A positive timeLineMaxId uses appendTimeLine with the new list. Zero, which
                        // is set when the tab is chosen, runs clearData() and then addDayTimeLine(list)
                        // instead.
                        if (this.activity.timeLineMaxId > 0) {
                            this.activity.hMinChartView.appendTimeLine(this.activity.timelineList);
                        } else {
                            this.activity.hMinChartView.clearData();
                            this.activity.hMinChartView.addDayTimeLine(this.activity.timelineList);
                        }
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
        // The chart redraws with init false until onEnd sets it back to true.
        this.activity.hMinChartView.setInit(false);
        this.activity.hMinChartView.postInvalidate();
    }

    public void onEnd(Request httpURLConnectionRequest) {
        super.onEnd(httpURLConnectionRequest);
        if (this.isShowDialog) {
            this.activity.hideDialog(httpURLConnectionRequest);
        }
        // The null check comes first so size() is never called on null. The layout is hidden when
        // the chart holds no minute data or isIndex is set; for example, with 240 points and
        // isIndex false it is shown.
        if (this.activity.hMinChartView.getMinDatas() == null || this.activity.hMinChartView.getMinDatas().size() <= 0 || this.activity.isIndex) {
            this.activity.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.VISIBLE);
        }
        this.activity.hMinChartView.setInit(true);
        this.activity.hMinChartView.postInvalidate();
    }
}
