package com.quanorio.stock.trade.dialogs;

import android.content.Context;

/**
 * The tip that the trade password must be set first.
 */
public class InitPasswordConfirmDialog extends TransCancelConfirmDialog {

	public InitPasswordConfirmDialog(Context context) {
		super(context, 1);
	}
}
