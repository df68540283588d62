/*
 * Fills a dialog from the order (entrust) being cancelled: its stock name, code, formatted price
 * and amount. It then waits for a tap on cancel or confirm. Confirm passes the same entrust to the
 * registered ConfirmListener, along with whatever the two password fields hold. Either button then
 * dismisses. If no listener is set, confirm only closes the dialog.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.service.trade.response.CCancelEntrustResponse;
import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.tougu.R;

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
		// The findViewById calls below search inside this layout, so it must be set first. A
		// layout lacking any of these ids makes the constructor throw a NullPointerException.
		setContentView(layout);
		this.entrust = entrust;
		((TextView) findViewById(R.id.stock_name)).setText(entrust.getStockName());
		((TextView) findViewById(R.id.stock_code)).setText(entrust.getStockCode());
		((TextView) findViewById(R.id.order_price)).setText(NumberUtils.formatD3U3(entrust.getEntrustPrice()));
		((TextView) findViewById(R.id.order_count)).setText(String.valueOf(entrust.getEntrustAmount()));
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns a field's text only when the view exists, is an EditText and is shown on screen. A
	 * missing id, another view type or a hidden field all give null, so a layout without password
	 * fields passes null passwords.
	 */
	private String text(int id) {
		View v = findViewById(id);
		return v instanceof EditText && v.isShown() ? ((EditText) v).getText().toString() : null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm && listener != null) {
			listener.onConfirm(entrust, text(R.id.trade_pass), text(R.id.tongxun_pass));
		}
		// Runs after the callback for either button, so the listener is called while the dialog is
		// still showing.
		dismiss();
	}
}
