/*
 * Copies the activity's spi into the adapter and refreshes it; spi is read when run executes, not
 * when the Runnable is built.
 */
package com.quanorio.tougu.activity;

class MinChartActivity$27 implements Runnable {
	private final MinChartActivity activity;

	MinChartActivity$27(MinChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.m_adapter.setStockPriceInfo(activity.spi);
		activity.m_adapter.notifyDataSetChanged();
	}
}
