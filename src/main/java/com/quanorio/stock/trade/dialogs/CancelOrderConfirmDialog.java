package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.service.trade.response.CCancelEntrustResponse;
import com.quanorio.stock.trade.utils.NumberUtils;

import unnamed.AppResourceIds;

/**
 * Confirms cancelling an order: the stock, the order's price and amount; the passwords are
 * handed on when the layout holds their fields.
 */
public class CancelOrderConfirmDialog extends Dialog implements View.OnClickListener {

	public interface ConfirmListener {
		void onConfirm(CCancelEntrustResponse.Entrust entrust, String password, String tongxunPassword);
	}

	private final CCancelEntrustResponse.Entrust entrust;
	private ConfirmListener listener;

	public CancelOrderConfirmDialog(Context context, int layout, int theme, CCancelEntrustResponse.Entrust entrust) {
		super(context, theme);
		setContentView(layout);
		this.entrust = entrust;
		((TextView) findViewById(AppResourceIds.ViewId.stock_name)).setText(entrust.getStockName());
		((TextView) findViewById(AppResourceIds.ViewId.stock_code)).setText(entrust.getStockCode());
		((TextView) findViewById(AppResourceIds.ViewId.order_price)).setText(NumberUtils.formatD3U3(entrust.getEntrustPrice()));
		((TextView) findViewById(AppResourceIds.ViewId.order_count)).setText(String.valueOf(entrust.getEntrustAmount()));
		findViewById(AppResourceIds.ViewId.cancel).setOnClickListener(this);
		findViewById(AppResourceIds.ViewId.confirm).setOnClickListener(this);
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

	private String text(int id) {
		View v = findViewById(id);
		return v instanceof EditText && v.isShown() ? ((EditText) v).getText().toString() : null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResourceIds.ViewId.confirm && listener != null) {
			listener.onConfirm(entrust, text(AppResourceIds.ViewId.trade_pass), text(AppResourceIds.ViewId.tongxun_pass));
		}
		dismiss();
	}
}
