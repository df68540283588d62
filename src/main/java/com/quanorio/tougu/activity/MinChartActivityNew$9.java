/*
 * Share callback created with the chart activity, which it stores but never reads; onSuccess,
 * onFailure and onCancel all have empty bodies.
 */
package com.quanorio.tougu.activity;

import unnamed.ShareListener;

	class MinChartActivityNew$9 implements ShareListener {

		final MinChartActivityNew activity;

		MinChartActivityNew$9(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * The share's outcome changes nothing on the page.
		 */
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure() {
		}

		@Override
		public void onCancel() {
		}
	}
