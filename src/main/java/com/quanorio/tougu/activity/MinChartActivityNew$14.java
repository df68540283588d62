/*
 * Handler that ends the reload indicator. Any message stops mAnimation, when one exists, and puts
 * the reload icon back on titleRight2.
 */
package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.tougu.R;

	class MinChartActivityNew$14 extends Handler {

		final MinChartActivityNew activity;

		MinChartActivityNew$14(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// mAnimation may still be null at this point, so it is only stopped when present.
			if (activity.mAnimation != null) {
				activity.mAnimation.stop();
			}
			activity.titleRight2.setBackgroundResource(R.drawable.icon_reload);

		}
	}
