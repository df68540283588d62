/*
 * Requests more K data over HTTP when the K-line view reports that it has reached its end index.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.KLineView;

class MinChartActivityNewLand$9 implements CustomListening.IOnEndIndexListener {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$9(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public void OnEndIndex() {
        // Skipped once isAllLoaded is true; the request reuses the view's current diagram style.
        if (!((KLineView) activity.h_kView).isAllLoaded())
            activity.requestKData_Http(activity.h_kView.getDiagramStyle(), false);
    }
}
