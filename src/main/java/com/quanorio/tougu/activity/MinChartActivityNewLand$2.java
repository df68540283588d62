/*
 * Presenter bound to the request host that only keeps a reference to the activity and overrides
 * nothing.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.presenter.IAlarmPresenter;

import unnamed.RequestHost;

class MinChartActivityNewLand$2 extends IAlarmPresenter {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$2(MinChartActivityNewLand activity, RequestHost thisRef) {
        super(thisRef);
        this.activity = activity;
    }
}
