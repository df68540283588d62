/*
 * Closes the landscape chart screen on click, handing back the indicator's current item as the
 * activity result code.
 */
package com.quanorio.tougu.activity;

import android.view.View;

class MinChartActivityNewLand$4 implements View.OnClickListener {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$4(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public void onClick(View view) {
        activity.setResult(activity.mKLineIndicator.getCurrentItem());
        activity.finish();
    }
}
