/*
 * Maps a reselected tab position to one of the activity's five chart tab views and replays it
 * through the activity's own onClick, so reselecting a tab acts like tapping it.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

import unnamed.OnTabReselectedListener;

	class MinChartActivityNew$6 implements OnTabReselectedListener {

		final MinChartActivityNew activity;

		MinChartActivityNew$6(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * The chart tabs follow CHART_NAME: minute, five-day, day, week and month K-line.
		 */
		@Override
		public void onTabReselected(int position) {
			TextView[] tabs = { activity.mFenshi, activity.mWuri, activity.mDayK, activity.mWeekK, activity.mMonthK };
			// Positions outside 0 to 4 are ignored.
			if (position >= 0 && position < tabs.length) {
				activity.onClick(tabs[position]);
			}
		}
	}
