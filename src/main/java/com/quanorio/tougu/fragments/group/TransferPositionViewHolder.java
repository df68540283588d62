/*
 * Caches the views of one position-change row, including the user block whose visibility
 * TransferPositionAdapter toggles, so each is found once per inflated row.
 */
package com.quanorio.tougu.fragments.group;

import android.widget.LinearLayout;
import android.widget.TextView;

class TransferPositionViewHolder {
	final TransferPositionAdapter adapter;
	LinearLayout layout_user;
	TextView tv_stockname;
	TextView tv_stockcode;
	TextView tv_price;
	TextView tv_time;
	TextView tv_from;
	TextView tv_to;
	TextView tv_type;
	TextView tv_arrow;

	TransferPositionViewHolder(TransferPositionAdapter adapter) {
		this.adapter = adapter;
	}
}
