/*
 * Dismiss listener for the chart screen's quote popup; when the popup closes, it puts the
 * stockzhan drawable back on the activity's mStockZhan view.
 */
package com.quanorio.tougu.activity;

import android.widget.PopupWindow;

import com.quanorio.tougu.R;

	class MinChartActivityNew$4 implements PopupWindow.OnDismissListener {

		final MinChartActivityNew activity;

		MinChartActivityNew$4(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * The quote popup closed: its arrow shows "expand" again.
		 */
		@Override
		public void onDismiss() {
			activity.mStockZhan.setBackgroundResource(R.drawable.stockzhan);
		}
	}
