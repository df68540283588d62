/*
 * A TextWatcher shows or hides a light-gray circle in the right compound-drawable slot whenever
 * the text changes: the circle shows only while the text is non-empty. The touch handler tests
 * that same slot and the circle's bounds, so it clears the text only while the mark is shown. The
 * left drawable is kept, and the top and bottom slots are emptied each time the mark is toggled.
 */
package com.quanorio.stock.trade.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a delete mark at its right end while it holds text; touching the mark clears it.
 */
public class EditTextWithDel extends EditText {

	private final GradientDrawable deleteMark = new GradientDrawable();

	public EditTextWithDel(Context context) {
		this(context, null);
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 16dp in pixels, e.g. 32 at density 2.0. setCompoundDrawables draws a drawable with the
		// bounds it already has, so these bounds must be set before the mark is first shown.
		int size = (int) (16 * context.getResources().getDisplayMetrics().density);
		deleteMark.setShape(GradientDrawable.OVAL);
		deleteMark.setColor(Color.LTGRAY);
		deleteMark.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeleteMark(s.length() > 0);
			}
		});
	}

	private void showDeleteMark(boolean show) {
		setCompoundDrawables(getCompoundDrawables()[0], null, show ? deleteMark : null, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone is the strip one mark-width wide just inside the right padding, e.g. width
		// 400, padding 20 and mark 32 accept x > 348. A touch anywhere else, or while no mark is
		// shown, goes to the normal EditText handling.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - deleteMark.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
