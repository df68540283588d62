/*
 * Holds the single TextView of a guide or right list row, stored as the row's tag.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class MinChartActivityNewLand$ViewHolder {

    TextView contentView;
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$ViewHolder(MinChartActivityNewLand land) {
        this.activity = land;
    }
}
