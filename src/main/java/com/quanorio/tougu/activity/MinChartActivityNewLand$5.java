package com.quanorio.tougu.activity;

import unnamed.bie;

class MinChartActivityNewLand$5 implements bie {

    final /* synthetic */ MinChartActivityNewLand activity;

    MinChartActivityNewLand$5(MinChartActivityNewLand land) {
        this.activity = land;
    }

    /**
     * Reselecting a tab is passed to the activity with its position.
     */
    public void onTabReselected(int position) {
        MinChartActivityNewLand.access$1500(activity, position);
    }
}
