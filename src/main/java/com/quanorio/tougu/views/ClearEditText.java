/*
 * Keeps a clear mark as the right-hand compound drawable only while the field holds text, by
 * listening to its own text changes. A touch released over the right padding area, where that
 * drawable sits, empties the field and calls the OnTextClearListener, and normal touch handling is
 * then skipped.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.quanorio.tougu.R;

/**
 * An input with a clear mark at its right end, shown while it holds text; a tap on the mark
 * empties it and tells the OnTextClearListener.
 */
public class ClearEditText extends EditText implements TextWatcher {

	public interface OnTextClearListener {
		void onClear();
	}

	private Drawable clearMark;
	private OnTextClearListener onTextClearListener;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearMark = getResources().getDrawable(R.drawable.icon_delete);
		// setCompoundDrawables draws each drawable at the bounds already set on it, so the bounds
		// must be set here.
		clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
		addTextChangedListener(this);
		// The field starts with no mark and gets one at the first text change.
		showClearMark(false);
	}

	public void setOnTextClearListener(OnTextClearListener listener) {
		this.onTextClearListener = listener;
	}

	private void showClearMark(boolean show) {
		Drawable[] d = getCompoundDrawables();
		// Index 2 is the right-hand drawable, and the left, top and bottom ones are kept as they
		// are.
		setCompoundDrawables(d[0], d[1], show ? clearMark : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight includes the mark's width, so the hit zone is the mark plus its
		// padding. The null check makes taps there fall through while the mark is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			if (onTextClearListener != null) {
				onTextClearListener.onClear();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setText("") from onTouchEvent comes through here too, which hides the mark.
		showClearMark(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
