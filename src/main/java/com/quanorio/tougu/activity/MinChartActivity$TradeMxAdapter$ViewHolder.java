/*
 * Caches the four text views of one trade-detail row: time, price, volume and buy/sell type.
 */
package com.quanorio.tougu.activity;

import android.widget.TextView;

class MinChartActivity$TradeMxAdapter$ViewHolder {

	final MinChartActivity$TradeMxAdapter adapter;
	TextView tv_time;
	TextView tv_price;
	TextView tv_vol;
	TextView tv_type;

	MinChartActivity$TradeMxAdapter$ViewHolder(MinChartActivity$TradeMxAdapter tradeMxAdapter) {
		super();
		adapter = tradeMxAdapter;
	}
}
