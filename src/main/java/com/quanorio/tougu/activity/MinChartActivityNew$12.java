/*
 * Turns a pull-to-refresh gesture into message 0 on the activity's updateHandler, which does the
 * actual reloading.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.views.SwipeRefreshLayout;

	class MinChartActivityNew$12 implements SwipeRefreshLayout.OnRefreshListener
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$12(MinChartActivityNew minchartactivitynew)
		{
			super();
			activity = minchartactivitynew;
		}

		public void onRefresh()
		{
			activity.updateHandler.sendEmptyMessage(0);
		}
	}
