/*
 * Caches the four TextViews of a trade-detail row (time, price, volume and buy/sell type) so each
 * is looked up only once.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class MinChartActivityNewLand$TradeMxAdapter$ViewHolder {

    TextView tv_price;

    TextView tv_time;

    TextView tv_type;

    TextView tv_vol;

    final MinChartActivityNewLand$TradeMxAdapter adapter;

    MinChartActivityNewLand$TradeMxAdapter$ViewHolder(MinChartActivityNewLand$TradeMxAdapter adapter) {
        this.adapter = adapter;
    }
}
