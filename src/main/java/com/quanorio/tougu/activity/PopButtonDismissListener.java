/*
 * Click listener that dismisses the activity's mPopButtonWin when it exists and is showing, and
 * otherwise does nothing.
 */
package com.quanorio.tougu.activity;

import android.view.View;

class PopButtonDismissListener implements View.OnClickListener {

	final MinChartActivityNew activity;

	PopButtonDismissListener(MinChartActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mPopButtonWin != null && activity.mPopButtonWin.isShowing()) {
			activity.mPopButtonWin.dismiss();
		}

	}
}
