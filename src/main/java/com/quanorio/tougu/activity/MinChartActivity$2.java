/*
 * Alarm presenter bound to a MinChartActivity. It overrides nothing and only stores the activity
 * reference.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.presenter.IAlarmPresenter;

import unnamed.RequestHost;

class MinChartActivity$2 extends IAlarmPresenter
{

    MinChartActivity$2(MinChartActivity minchartactivity, RequestHost presenterview)
    {
        super(presenterview);
        activity = minchartactivity;
    }

    final MinChartActivity activity;
}
