/*
 * Dialog button handler that closes the dialog, logs a point event and opens the login screen. It
 * passes AlarmSetUpAcivity's class name as the target activity.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.activity.user.NewLoginActivity;
import android.content.DialogInterface;
import android.content.Intent;

import unnamed.PointLogger;

	class MinChartActivityNew$16 implements DialogInterface.OnClickListener {
		
		final MinChartActivityNew activity;
		final Intent intent;
		
		MinChartActivityNew$16(MinChartActivityNew minchartactivitynew, Intent intent) {
			super();
			activity = minchartactivitynew;
			this.intent = intent;
		}
		
		@Override
		public void onClick(DialogInterface arg0, int whichButton) {
			arg0.dismiss();
			// The caller's intent is reused, so any extras it already carries also reach the login
			// screen.
			intent.setClass(activity, NewLoginActivity.class);
			intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", com.quanorio.tougu.activity.AlarmSetUpAcivity.class.getName());
			PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
			activity.startActivity(intent);
		}
	}
