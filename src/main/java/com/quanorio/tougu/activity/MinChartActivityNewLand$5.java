/*
 * Passes a reselected tab's position to the activity's doClick, so tapping the tab that is already
 * selected still runs its action.
 */
package com.quanorio.tougu.activity;

import unnamed.OnTabReselectedListener;

class MinChartActivityNewLand$5 implements OnTabReselectedListener {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$5(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public void onTabReselected(int position) {
        activity.doClick(position);
    }
}
