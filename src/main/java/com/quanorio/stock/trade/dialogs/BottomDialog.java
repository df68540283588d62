/*
 * A dialog pinned to the bottom edge. Each of its three buttons dismisses it, but only the two
 * option views report to the listener, as 1 or 2; cancel reports nothing. The option texts are
 * string resource ids the caller sets, and hideFirstOption leaves only the second option, which
 * still reports 2.
 */
package com.quanorio.stock.trade.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * Two options and a cancel button at the bottom of the screen; choosing an option closes the
 * dialog and tells the listener which (1 or 2).
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

	public interface OnOptionSelectedListener {
		void onOptionSelected(int option);
	}

	private final TextView firstTv;
	private final TextView secondTv;
	private OnOptionSelectedListener listener;

	public BottomDialog(Context context) {
		super(context, R.style.Trade_Dialog);
		setContentView(R.layout.trade_dialog_bottom);
		firstTv = (TextView) findViewById(R.id.dialog_first);
		secondTv = (TextView) findViewById(R.id.dialog_second);
		firstTv.setOnClickListener(this);
		secondTv.setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		// The window is placed after setContentView: pinned to the bottom, full width and only as
		// tall as its content. The null check guards a dialog that has no window.
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setFirstOption(int textId) {
		firstTv.setText(textId);
	}

	public void setSecondOption(int textId) {
		secondTv.setText(textId);
	}

	public void hideFirstOption() {
		firstTv.setVisibility(View.GONE);
	}

	public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Options are matched by view identity, so any other view, such as cancel, reports
		// nothing.
		if (listener != null && v == firstTv) {
			listener.onOptionSelected(1);
		} else if (listener != null && v == secondTv) {
			listener.onOptionSelected(2);
		}
	}
}
