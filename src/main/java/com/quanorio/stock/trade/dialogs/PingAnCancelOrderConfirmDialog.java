package com.quanorio.stock.trade.dialogs;

import android.content.Context;

import com.quanorio.stock.trade.service.trade.response.CCancelEntrustResponse;

/**
 * The Ping An cancel confirmation, on its own layout.
 */
public class PingAnCancelOrderConfirmDialog extends CancelOrderConfirmDialog {

	public PingAnCancelOrderConfirmDialog(Context context, int layout, int theme, CCancelEntrustResponse.Entrust entrust) {
		super(context, layout, theme, entrust);
	}
}
