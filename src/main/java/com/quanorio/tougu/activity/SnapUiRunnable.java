/*
 * Runnable that refreshes the activity's snapshot UI from spi, reading the field when run rather
 * than when created.
 */
package com.quanorio.tougu.activity;

class SnapUiRunnable implements Runnable {
	
	final MinChartActivityNew activity;
	
	SnapUiRunnable(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateSnapUi(activity.spi);
	}
}
