/*
 * Shows a message in a layout and theme the caller chooses; the layout must contain dialog_message
 * and dialog_confirm. The dialog cannot be cancelled, so the button is the only way out; it
 * dismisses the dialog and then calls the listener if one is set.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * The outcome of binding a broker account, with a button that goes on.
 */
public class BindedBrokerDialog extends Dialog implements View.OnClickListener {

	public interface BindedBrokerListener {
		void onConfirm();
	}

	private BindedBrokerListener listener;

	public BindedBrokerDialog(Context context, int layout, int theme, String message) {
		super(context, theme);
		setContentView(layout);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		// Back and outside taps do not close it, so the listener is always reached through the
		// button.
		setCancelable(false);
	}

	public void setBindedBrokerListener(BindedBrokerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onConfirm();
		}
	}
}
