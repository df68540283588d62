package com.quanorio.tougu.views.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live rooms the user entered lately (preference "live_visits", names joined by ","), in a
 * row that scrolls sideways; hidden while there are none.
 */
public class LiveRoomHistoryView extends HorizontalScrollView {

	private final LinearLayout row;
	private float downX;
	private float downY;

	public LiveRoomHistoryView(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
	}

	public void updateView() {
		row.removeAllViews();
		SharedPreferences prefs = getContext().getSharedPreferences("live_visits", Context.MODE_PRIVATE);
		String visits = prefs.getString("rooms", "");
		for (String room : visits.split(",")) {
			if (room.length() > 0) {
				TextView name = new TextView(getContext());
				name.setText(room);
				name.setPadding(16, 8, 16, 8);
				row.addView(name);
			}
		}
		setVisibility(row.getChildCount() > 0 ? VISIBLE : GONE);
	}

	/**
	 * Whether the touch is a sideways drag of this row.
	 */
	public boolean isTouchScroll(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return false;
		}
		return Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY);
	}
}
