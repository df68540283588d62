package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The support library's SwipeRefreshLayout with two shortcuts: stopRefresh ends the spinner and
 * startRefreshAuto shows it and calls the refresh listener as if the user had pulled.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	}

	private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener mListener;
	private boolean disallowIntercept;

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
		super.setOnRefreshListener(listener);
		mListener = listener;
	}

	public void stopRefresh() {
		setRefreshing(false);
	}

	/**
	 * Allows or forbids the pull.
	 */
	public void setEnableRefresh(boolean enable) {
		setEnabled(enable);
	}

	public void startRefreshAuto() {
		setRefreshing(true);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	/**
	 * While set, touches go on to the children (e.g. a row that scrolls sideways) and no pull
	 * starts.
	 */
	public void setDisallowInterceptTouchEvent(boolean disallow) {
		disallowIntercept = disallow;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !disallowIntercept && super.onInterceptTouchEvent(ev);
	}
}
