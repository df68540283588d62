/*
 * Runnable that calls the activity's startRun, so the call can be posted or scheduled.
 */
package com.quanorio.tougu.activity;

class StartRunRunnable implements Runnable {
	
	final MinChartActivityNew activity;
	
	StartRunRunnable(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.startRun();
	}
}
