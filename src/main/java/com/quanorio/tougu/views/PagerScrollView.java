/*
 * Watches each gesture from its press, and once a move goes further sideways than vertically, it
 * stops intercepting so the child keeps the drag.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves mostly sideways drags to the pagers and lists inside it.
 */
public class PagerScrollView extends ScrollView {

	private float downX;
	private float downY;

	public PagerScrollView(Context context) {
		super(context);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// For example, a move of 30 across and 10 down returns false. Mostly vertical
				// moves are left for the ScrollView to judge.
				if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
