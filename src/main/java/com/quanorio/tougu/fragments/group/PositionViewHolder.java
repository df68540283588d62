/*
 * Caches one holding row's text views so PositionAdapter looks them up once per inflated row.
 */
package com.quanorio.tougu.fragments.group;

import android.widget.TextView;

class PositionViewHolder {
	final PositionAdapter adapter;
	TextView tv_stockname;
	TextView tv_stockcode;
	TextView tv_price;
	TextView tv_cbj;
	TextView tv_yk;
	TextView tv_position;

	PositionViewHolder(PositionAdapter adapter) {
		this.adapter = adapter;
	}
}
