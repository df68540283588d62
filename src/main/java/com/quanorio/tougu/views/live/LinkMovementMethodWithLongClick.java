package com.quanorio.tougu.views.live;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Taps on links open them; any other touch goes on to the text view, so its long click still
 * works.
 */
public class LinkMovementMethodWithLongClick extends LinkMovementMethod {

	private static LinkMovementMethodWithLongClick instance;

	public static LinkMovementMethodWithLongClick getInstance() {
		if (instance == null) {
			instance = new LinkMovementMethodWithLongClick();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean handled = super.onTouchEvent(widget, buffer, event);
		return handled && event.getAction() == MotionEvent.ACTION_UP;
	}
}
