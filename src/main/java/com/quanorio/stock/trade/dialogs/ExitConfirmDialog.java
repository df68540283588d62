package com.quanorio.stock.trade.dialogs;

import android.content.Context;

/**
 * Asks before leaving the trade account (its data in the app is cleared).
 */
public class ExitConfirmDialog extends TransCancelConfirmDialog {

	public interface ExitConfirmListener {
		void onConfirm();
	}

	public ExitConfirmDialog(Context context) {
		super(context, 1);
		setMessage("确定退出当前交易账户？");
		setPositiveText("退出");
		setNegativeText("取消");
	}

	public void setExitConfirmListener(final ExitConfirmListener listener) {
		setOnConfirmListener(new OnConfirmListener() {
			@Override
			public void onConfirm() {
				dismiss();
				listener.onConfirm();
			}
		});
	}
}
