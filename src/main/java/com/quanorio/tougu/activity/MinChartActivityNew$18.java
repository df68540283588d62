/*
 * Click handler that recolours the clicked label and empties both of the activity's K-line max
 * ids.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

	class MinChartActivityNew$18 implements android.view.View.OnClickListener {
	
		final MinChartActivityNew activity;
		
		MinChartActivityNew$18(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}
		
		public void onClick(View paramAnonymousView) {
			((TextView) paramAnonymousView).setTextColor(activity
					.getResources().getColor(R.color.font_4c87c6));
			activity.kLineMaxId = "";
			activity.kLineGuidMaxId = "";
		}
	}
