/*
 * A confirm-style dialog on the shared trade_dialog_confirm layout; the caller sets its message
 * and both button labels. With a listener set it never dismisses itself, so the listener's
 * onConfirm or onCancel must close it.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A question with a cancel and a confirm button.
 */
public class NewStockApplicationDialog extends Dialog implements View.OnClickListener {

	public interface OnClickListener {
		void onConfirm();

		void onCancel();
	}

	private final TextView msgTv;
	private final TextView cancelTv;
	private final TextView confirmTv;
	private OnClickListener listener;

	public NewStockApplicationDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_confirm);
		msgTv = (TextView) findViewById(R.id.dialog_message);
		cancelTv = (TextView) findViewById(R.id.dialog_cancel);
		confirmTv = (TextView) findViewById(R.id.dialog_confirm);
		cancelTv.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
		// A touch outside the window leaves the dialog open.
		setCanceledOnTouchOutside(false);
	}

	public void setMsg(String msg) {
		msgTv.setText(msg);
	}

	public void setCancelBtnTxt(String text) {
		cancelTv.setText(text);
	}

	public void setConfirmBtnTxt(String text) {
		confirmTv.setText(text);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener any button just dismisses. With one, confirm calls onConfirm and
		// every other click calls onCancel, and the dialog stays open in both cases.
		if (listener == null) {
			dismiss();
		} else if (v == confirmTv) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}
}
