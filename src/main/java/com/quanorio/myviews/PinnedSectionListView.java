package com.quanorio.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose section header rows (the view types the adapter calls pinned) head their rows.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The adapter's say on which view types are section headers.
	 */
	public interface PinnedSectionListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private boolean shadowVisible = true;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}
}
