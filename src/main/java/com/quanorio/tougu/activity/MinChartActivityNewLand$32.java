/*
 * TimerTask that calls autoReflesh on each run, on the Timer's background thread rather than the
 * UI thread.
 */
package com.quanorio.tougu.activity;

import java.util.TimerTask;

class MinChartActivityNewLand$32 extends TimerTask { 
	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$32 (final MinChartActivityNewLand activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.autoReflesh();
	}
}
