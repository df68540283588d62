package com.quanorio.tougu.activity;

import com.quanorio.tougu.presenter.IAlarmPresenter;

import unnamed.ane;

/**
 * Alarm presenter bound to this activity; it overrides no callbacks.
 */
class MinChartActivity$2 extends IAlarmPresenter
{

    MinChartActivity$2(MinChartActivity minchartactivity, ane presenterview)
    {
        activity = minchartactivity;
        super(presenterview);
    }

    final MinChartActivity activity;
}
