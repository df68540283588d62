package com.quanorio.stock.trade.dialogs;

import android.content.Context;

/**
 * The wait while a broker account is being bound.
 */
public class BindingBrokerDialog extends TradingDialog {

	public BindingBrokerDialog(Context context) {
		super(context, "正在绑定...");
	}
}
