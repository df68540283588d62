package com.quanorio.stock.trade.dialogs;

import android.content.Context;

/**
 * The tip that the account is not bound to Ping An: go to bind it, or give up.
 */
public class NewStockApplicationNoPATipDialog extends NewStockApplicationDialog {

	public NewStockApplicationNoPATipDialog(Context context) {
		super(context);
		setCancelBtnTxt("取消");
		setConfirmBtnTxt("去绑定");
	}
}
