/*
 * A press in the rightmost fifth of a row is intercepted and starts a drag, but only when a
 * DropListener is set. On release, the row under the finger is reported as the target, and both
 * positions are shifted past the header rows. Otherwise, a release at least a quarter of the width
 * left of the press shows that row's delete view and hides the one shown before, so at most one is
 * tracked in shownDelete.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quanorio.tougu.R;

/**
 * A list whose rows can be dragged to a new place by their right end (the DropListener hears
 * where from and where to), and whose row shows its delete button (R.id.deleteStockTv) when swiped
 * to the left.
 */
public class ListViewInterceptor extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	/**
	 * This holds INVALID_POSITION whenever no drag is under way.
	 */
	private int dragFrom = INVALID_POSITION;
	/**
	 * It is recorded at each press and read on release to measure the swipe.
	 */
	private float downX;
	private View shownDelete;

	public ListViewInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	/** Hides the delete button that a swipe showed. */
	public void hideDelBtnIm() {
		if (shownDelete != null) {
			shownDelete.setVisibility(View.GONE);
			shownDelete = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// For example, with a width of 500, only presses at x > 400 start a drag.
			dragFrom = dropListener != null && ev.getX() > getWidth() * 4 / 5 ? position : INVALID_POSITION;
			if (dragFrom != INVALID_POSITION) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (dragFrom != INVALID_POSITION) {
				// A release outside any row, such as below the last one, counts as a drop on the
				// last row before the footers.
				int to = position == INVALID_POSITION ? getCount() - getFooterViewsCount() - 1 : position;
				int from = dragFrom;
				// The drag is cleared before the checks, so a rejected drop still ends it.
				dragFrom = INVALID_POSITION;
				// Both ends must be data rows, neither header nor footer, and they must differ.
				if (to != from && to >= getHeaderViewsCount() && to < getCount() - getFooterViewsCount()
						&& from >= getHeaderViewsCount() && from < getCount() - getFooterViewsCount()) {
					dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
				}
				return true;
			}
			// For example, with a width of 480, a press at 400 and a release at 270 give 130 >
			// 120, which counts as a swipe.
			if (downX - ev.getX() > getWidth() / 4 && position != INVALID_POSITION) {
				hideDelBtnIm();
				// getChildAt indexes visible children only, hence the subtraction of the first
				// visible position.
				View row = getChildAt(position - getFirstVisiblePosition());
				View delete = row == null ? null : row.findViewById(R.id.deleteStockTv);
				if (delete != null) {
					delete.setVisibility(View.VISIBLE);
					shownDelete = delete;
					return true;
				}
			}
		}
		// While a drag is under way, every event is consumed here.
		return dragFrom != INVALID_POSITION || super.onTouchEvent(ev);
	}
}
