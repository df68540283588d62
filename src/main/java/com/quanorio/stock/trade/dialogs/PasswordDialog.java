/*
 * Collects up to three passwords and passes all three strings to OnConfirmListener on confirm.
 * When a listener is set, confirm does not dismiss, so the listener must close the dialog. Cancel,
 * or confirm with no listener, dismisses.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quanorio.tougu.R;

/**
 * Asks for the passwords a transfer needs: fund (0), bank (1) and trade password; hidePwd hides
 * one that is not needed.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {

	public interface OnConfirmListener {
		void onConfirm(String fundPassword, String bankPassword, String tradePassword);
	}

	/**
	 * hidePwd and onClick both rely on this fixed order of fields.
	 */
	private final EditText[] inputs;
	private OnConfirmListener listener;

	public PasswordDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_password);
		inputs = new EditText[]{(EditText) findViewById(R.id.pwd_fund), (EditText) findViewById(R.id.pwd_bank),
				(EditText) findViewById(R.id.pwd_trade)};
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
	}

	/**
	 * An index outside 0..2 throws ArrayIndexOutOfBoundsException. A hidden field still hands its
	 * text, usually empty, to onConfirm.
	 */
	public void hidePwd(int index) {
		inputs[index].setVisibility(View.GONE);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_confirm && listener != null) {
			listener.onConfirm(inputs[0].getText().toString(), inputs[1].getText().toString(),
					inputs[2].getText().toString());
		} else {
			dismiss();
		}
	}
}
