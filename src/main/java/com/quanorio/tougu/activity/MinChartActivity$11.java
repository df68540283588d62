/*
 * When a chart reports it has reached its end index, requests more net-value data unless h_mView
 * says everything is already loaded.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;

class MinChartActivity$11
    implements CustomListening.IOnEndIndexListener
{

    MinChartActivity$11(MinChartActivity minchartactivity)
    {
        super();
        activity = minchartactivity;
    }

    public void OnEndIndex()
    {
        if(!activity.h_mView.isAllLoaded())
            activity.requestNetValue_Http();
    }

    final MinChartActivity activity;
}
