/*
 * Dialog button handler that only dismisses the clicked dialog and leaves the activity's state
 * unchanged.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;

	class MinChartActivityNew$17 implements DialogInterface.OnClickListener {
		final MinChartActivityNew activity;
		
		MinChartActivityNew$17(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}
		
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
		}
	}
