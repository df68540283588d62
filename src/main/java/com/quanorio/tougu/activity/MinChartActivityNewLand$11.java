/*
 * When a chart reports reaching its end index, asks for more net-value data unless h_mView says
 * everything is already loaded.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;

class MinChartActivityNewLand$11 implements CustomListening.IOnEndIndexListener {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$11(MinChartActivityNewLand activity) {
        this.activity = activity;
    }

    public void OnEndIndex() {
        if (!this.activity.h_mView.isAllLoaded()) {
            this.activity.requestNetValue_Http();
        }
    }
}
