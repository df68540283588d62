/*
 * Callback by which DateSelectDialog returns the picked date on confirm.
 */
package com.quanorio.stock.trade.dialogs;

import java.util.Date;

public interface DateSelectListener {
	void onConfirm(Date selectDate);
}
