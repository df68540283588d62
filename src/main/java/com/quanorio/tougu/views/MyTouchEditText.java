/*
 * An EditText that runs an optional no-argument callback when a touch gesture begins, then passes
 * every event on to normal text-field handling.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyTouchEditText extends EditText {
	public OnTouchListener onTouchListener;

	public MyTouchEditText(Context context) {
		super(context);
	}

	public MyTouchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTouchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnTouchListener {
		void onTouch();
	}

	public void setCustomTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first finger's press matches ACTION_DOWN, so the callback fires once per
		// gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (onTouchListener != null) {
					onTouchListener.onTouch();
				}
				break;
		}
		// Delegating keeps focus, cursor and selection working.
		return super.onTouchEvent(event);
	}
}
