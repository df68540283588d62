package com.quanorio.stock.trade.dialogs;

import android.content.Context;

/**
 * Tells the user the password is changed; confirming goes on (back to the login).
 */
public class ChangedPasswordDialog extends TransCancelConfirmDialog {

	public interface ChangePassListener {
		void onConfirm();
	}

	public ChangedPasswordDialog(Context context, String message) {
		super(context, 0);
		setMessage(message);
		setPositiveText("确定");
		setCancelable(false);
	}

	public void setChangePassListener(final ChangePassListener listener) {
		setOnConfirmListener(new OnConfirmListener() {
			@Override
			public void onConfirm() {
				dismiss();
				listener.onConfirm();
			}
		});
	}
}
