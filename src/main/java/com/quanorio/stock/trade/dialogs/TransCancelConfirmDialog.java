/*
 * Shows an optional title, a message and a confirm button on trade_dialog_confirm. A cancel button
 * is added when type is 1 or once setNegativeText is called. Confirm with a listener only calls
 * the listener and leaves closing to it. Every other click, or confirm with no listener,
 * dismisses.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A tip with a title, a message and a confirm button; the cancel button shows only when
 * setNegativeText gives it a text (or the type is 1).
 */
public class TransCancelConfirmDialog extends Dialog implements View.OnClickListener {

	public interface OnConfirmListener {
		void onConfirm();
	}

	private final TextView titleTv;
	private final TextView msgTv;
	private final TextView cancelTv;
	private final TextView confirmTv;
	private OnConfirmListener listener;

	public TransCancelConfirmDialog(Context context) {
		// Type 0 keeps the cancel button hidden.
		this(context, 0);
	}

	public TransCancelConfirmDialog(Context context, int type) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_confirm);
		titleTv = (TextView) findViewById(R.id.dialog_title);
		msgTv = (TextView) findViewById(R.id.dialog_message);
		cancelTv = (TextView) findViewById(R.id.dialog_cancel);
		confirmTv = (TextView) findViewById(R.id.dialog_confirm);
		cancelTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		cancelTv.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleTv.setText(title);
		// The title view becomes visible only once a title is set.
		titleTv.setVisibility(View.VISIBLE);
	}

	/**
	 * resId is a string resource id, while the overload below takes the text itself.
	 */
	public void setContent(int resId) {
		msgTv.setText(resId);
	}

	public void setContent(String text) {
		msgTv.setText(text);
	}

	/**
	 * Has the same effect as setContent(String); both write the message view.
	 */
	public void setMessage(String text) {
		msgTv.setText(text);
	}

	public void setPositiveText(String text) {
		confirmTv.setText(text);
	}

	public void setNegativeText(String text) {
		cancelTv.setText(text);
		cancelTv.setVisibility(View.VISIBLE);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == confirmTv && listener != null) {
			listener.onConfirm();
		} else {
			dismiss();
		}
	}
}
