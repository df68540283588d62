/*
 * Shows a title, a message and two buttons whose labels the caller sets, on trade_dialog_confirm.
 * A click is first reported to SimpleConfirmListener: confirm for the confirm view, cancel for any
 * other view. The dialog is then dismissed. Both buttons' text colours can be changed after
 * construction.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A text with two buttons of the caller's wording.
 */
public class SimpleTextDialog extends Dialog implements View.OnClickListener {

	public interface SimpleConfirmListener {
		void onConfirm();

		void onCancel();
	}

	private final TextView cancelTv;
	private final TextView confirmTv;
	private SimpleConfirmListener listener;

	public SimpleTextDialog(Context context, String title, String msg, String cancelText, String confirmText) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_confirm);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(msg);
		cancelTv = (TextView) findViewById(R.id.dialog_cancel);
		confirmTv = (TextView) findViewById(R.id.dialog_confirm);
		cancelTv.setText(cancelText);
		confirmTv.setText(confirmText);
		cancelTv.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	public void setCancelTxtColor(int color) {
		cancelTv.setTextColor(color);
	}

	public void setConfirmTxtColor(int color) {
		confirmTv.setTextColor(color);
	}

	public void setConfirmListener(SimpleConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, while the dialog is still showing. With no listener a
		// tap only dismisses.
		if (listener != null) {
			if (v == confirmTv) {
				listener.onConfirm();
			} else {
				listener.onCancel();
			}
		}
		dismiss();
	}
}
