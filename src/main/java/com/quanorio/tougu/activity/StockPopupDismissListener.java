/*
 * Click listener that dismisses mStockPopup if it is showing. The popup must be non-null when
 * clicked, since only isShowing is checked.
 */
package com.quanorio.tougu.activity;

import android.view.View;

class StockPopupDismissListener implements View.OnClickListener {
	
	final MinChartActivityNew activity;
	
	StockPopupDismissListener(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.mStockPopup.isShowing()) {
			activity.mStockPopup.dismiss();
		}
	}
}
