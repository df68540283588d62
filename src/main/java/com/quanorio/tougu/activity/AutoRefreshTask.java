/*
 * Timer task that calls the activity's autoReflesh on each scheduled run, on the Timer's own
 * thread rather than the UI thread.
 */
package com.quanorio.tougu.activity;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
	
	final MinChartActivityNew activity;
	
	AutoRefreshTask(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.autoReflesh();
	}
}
