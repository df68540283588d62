package com.quanorio.stock.trade.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * Picks the transfer type of a fund-to-bank transfer.
 */
public class TransTypeSelectDialog extends SimpleListDialog {

	public TransTypeSelectDialog(Context context) {
		super(context);
		((TextView) findViewById(R.id.dialog_title)).setText("选择转账方式");
	}
}
