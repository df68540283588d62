package com.quanorio.tougu.activity;

import android.content.pm.ActivityInfo;
import android.view.View;

class MinChartActivity$StocksMinChartAdapter$4 implements View.OnClickListener {

	final MinChartActivity$StocksMinChartAdapter adapter;

	MinChartActivity$StocksMinChartAdapter$4(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		adapter = stocksAdapter;
	}

	/**
	 * A tap on the portrait chart turns the screen to the landscape chart (set again on every bind).
	 */
	@Override
	public void onClick(View v) {
		adapter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
