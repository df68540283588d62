/*
 * Opens a DatePicker set to the given date. On confirm, the chosen day goes back through
 * DateSelectListener as a Date. Cancel and confirm both close the dialog.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.quanorio.tougu.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date, starting at the given one.
 */
public class DateSelectDialog extends Dialog implements View.OnClickListener {

	private final DatePicker picker;
	private DateSelectListener listener;

	public DateSelectDialog(Context context, int layoutId, int theme, Date date) {
		super(context, theme);
		setContentView(layoutId);
		picker = (DatePicker) findViewById(R.id.date_picker);
		Calendar calendar = Calendar.getInstance();
		// The date must not be null. Calendar months are zero-based like DatePicker's, so year,
		// month and day pass straight through.
		calendar.setTime(date);
		picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
	}

	public void setDateSelectListener(DateSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_confirm && listener != null) {
			// Starts from the current moment and overwrites only year, month and day. The returned
			// Date therefore keeps today's time of day: picking 5 March at 14:20 gives 5 March
			// 14:20.
			Calendar calendar = Calendar.getInstance();
			calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			listener.onConfirm(calendar.getTime());
		}
		dismiss();
	}
}
