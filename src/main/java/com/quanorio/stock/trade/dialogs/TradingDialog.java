package com.quanorio.stock.trade.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of a trade request; without a message it reads "请稍候...".
 */
public class TradingDialog extends ProgressDialog {

	private static final String DEFAULT_MESSAGE = "请稍候...";

	public TradingDialog(Context context, String message) {
		super(context);
		setCanceledOnTouchOutside(false);
		setMessage(message == null ? DEFAULT_MESSAGE : message);
	}

	public void show(String message) {
		setMessage(message == null ? DEFAULT_MESSAGE : message);
		show();
	}
}
