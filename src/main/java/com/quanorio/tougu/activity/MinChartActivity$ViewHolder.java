/*
 * Holds the single text view of a content row, tied to its activity.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class MinChartActivity$ViewHolder {

	final MinChartActivity activity;
	TextView contentView;

	MinChartActivity$ViewHolder(MinChartActivity minchartactivity) {
		super();
		activity = minchartactivity;
	}
}
