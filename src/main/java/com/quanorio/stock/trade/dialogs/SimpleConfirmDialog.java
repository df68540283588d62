/*
 * Shows a message with confirm and cancel buttons on trade_dialog_confirm. Every click, including
 * the programmatic confirm(), first dismisses and then reports which button was used to
 * SimpleConfirmListener. The constructor forces the cancel button visible with the text "取消", so
 * noCancelButton has to be called after construction to hide it.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A message with a confirm and a cancel button (noCancelButton leaves only confirm); either
 * closes the dialog and tells the listener.
 */
public class SimpleConfirmDialog extends Dialog implements View.OnClickListener {

	public interface SimpleConfirmListener {
		void onConfirm();

		void onCancel();
	}

	private final TextView msgTv;
	private final TextView cancelTv;
	private final TextView confirmTv;
	private SimpleConfirmListener listener;

	public SimpleConfirmDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_confirm);
		msgTv = (TextView) findViewById(R.id.dialog_message);
		cancelTv = (TextView) findViewById(R.id.dialog_cancel);
		confirmTv = (TextView) findViewById(R.id.dialog_confirm);
		cancelTv.setText("取消");
		cancelTv.setVisibility(View.VISIBLE);
		cancelTv.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	public void setMsg(String msg) {
		msgTv.setText(msg);
	}

	public String getMsg() {
		return msgTv.getText().toString();
	}

	/** The message's gravity (android.view.Gravity: 3 left, 17 centred). */
	public void setMessageGravity(int gravity) {
		msgTv.setGravity(gravity);
	}

	public void setConfirmText(String text) {
		confirmTv.setText(text);
	}

	public void noCancelButton() {
		cancelTv.setVisibility(View.GONE);
	}

	public void setConfirmListener(SimpleConfirmListener listener) {
		this.listener = listener;
	}

	/** Confirms as the confirm button does. */
	public void confirm() {
		// Routes through onClick with the confirm view, so it dismisses and calls onConfirm
		// exactly as a tap would.
		onClick(confirmTv);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before notifying, so a listener can open another dialog without this one
		// closing afterwards. Any view other than confirmTv counts as cancel.
		dismiss();
		if (listener != null) {
			if (v == confirmTv) {
				listener.onConfirm();
			} else {
				listener.onCancel();
			}
		}
	}
}
