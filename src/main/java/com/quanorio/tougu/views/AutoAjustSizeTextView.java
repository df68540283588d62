/*
 * Keeps a single-line text view's text within its width: on each size or text change it steps the
 * paint's size down from the size set at inflation, one pixel at a time, until the text fits or
 * reaches half that size.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text until it fits its width (down to half its size).
 */
public class AutoAjustSizeTextView extends TextView {

	private float maxTextSize;

	public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(getText().toString(), w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fit(text.toString(), getWidth());
	}

	private void fit(String text, int width) {
		int avail = width - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a real
		// width.
		if (avail <= 0 || maxTextSize == 0) {
			return;
		}
		float size = maxTextSize;
		getPaint().setTextSize(size);
		while (size > maxTextSize / 2 && getPaint().measureText(text) > avail) {
			size -= 1;
			getPaint().setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
