package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnTabClickedListener;
import unnamed.OnTabReselectedListener;

/**
 * Stand-in for the tab row without a pager of the app's ViewPagerIndicator fork (served by no
 * registry): a row of tabs without a ViewPager. Tapping a selectable tab selects it and reports it to the
 * reselected listener; every tap is reported to the clicked listener. setCurrentItem only marks a
 * tab as selected.
 */
public class TabPageIndicatorNoPager extends LinearLayout {

	private static final int COLOR_SELECTED = 0xFFD83E2B;
	private static final int COLOR_NORMAL = 0xFF333333;

	private boolean[] selectable = new boolean[0];
	private int currentItem = -1;
	private OnTabReselectedListener reselectedListener;
	private OnTabClickedListener clickedListener;

	public TabPageIndicatorNoPager(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TabPageIndicatorNoPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabTitle(String[] titles) {
		removeAllViews();
		selectable = new boolean[titles.length];
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			selectable[i] = true;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 16, 0, 16);
			tab.setTextColor(COLOR_NORMAL);
			tab.setBackgroundColor(Color.WHITE);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectable[position]) {
						setCurrentItem(position);
						if (reselectedListener != null) {
							reselectedListener.onTabReselected(position);
						}
					}
					if (clickedListener != null) {
						clickedListener.onTabClicked(position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		currentItem = -1;
		setCurrentItem(0);
	}

	/** 第 position 个标签 */
	public View getTabView(int position) {
		return getChildAt(position);
	}

	public void setTabItemText(int position, String text) {
		((TextView) getChildAt(position)).setText(text);
	}

	/** place: 0 左, 1 上, 2 右, 3 下 */
	public void setTabItemIcon(int position, int resId, int place) {
		TextView tab = (TextView) getChildAt(position);
		int[] ids = new int[4];
		ids[place] = resId;
		tab.setCompoundDrawablesWithIntrinsicBounds(ids[0], ids[1], ids[2], ids[3]);
	}

	public void setTabItemSelectable(int position, boolean isSelectable) {
		selectable[position] = isSelectable;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int position) {
		currentItem = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	public void setOnTabClickedListener(OnTabClickedListener listener) {
		clickedListener = listener;
	}
}
