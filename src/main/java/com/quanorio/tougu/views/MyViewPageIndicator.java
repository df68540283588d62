/*
 * Keeps one tab per title in tabLayout, all of equal weight, and tags each tab with its index. A
 * tap moves the pager through setCurrentItem. The pager's onPageSelected, handled here because
 * this class registers itself as the pager's listener, updates mSelectedIndex, restyles all tabs
 * and scrolls the selected one toward the centre. Page events are forwarded afterwards to the
 * listener set with setOnPageChangeListener. setViewPager must be called before tabs or selection
 * mean anything.
 */
package com.quanorio.tougu.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

/**
 * A row of tabs over a ViewPager, one per title: tapping a tab turns the pager, and turning the
 * pager selects its tab and marks it with the focus line. Page changes are passed on to the
 * listener set with setOnPageChangeListener.
 */
public class MyViewPageIndicator extends TabPageIndicator implements View.OnClickListener {

	/**
	 * These are the text colours of unselected and selected tabs, and the selected colour is also
	 * the default focus line.
	 */
	private static final int COLOR_NORMAL = 0xFF666666;
	private static final int COLOR_SELECTED = 0xFFD83E2B;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedIndex;
	private int tabButtonDrawableResId;
	private int tabFocusLineDrawable;

	public MyViewPageIndicator(Context context) {
		this(context, null);
	}

	public MyViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Rebuilding replaces all tabs, so text set earlier with setTabText is lost.
	 */
	public void setViewPager(ViewPager view, String[] titles) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				TextView tab = new TextView(getContext());
				tab.setText(titles[i]);
				tab.setGravity(Gravity.CENTER);
				tab.setTag(i);
				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				// The padding is in pixels, not dp.
				tab.setPadding(20, 0, 20, 0);
				tab.setOnClickListener(this);
				// A background set before this call is used for new tabs, and
				// setTabButtonDrawableResId also restyles existing ones.
				if (tabButtonDrawableResId != 0) {
					tab.setBackgroundResource(tabButtonDrawableResId);
				}
				tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}
		// The selected index is clamped to the tabs. A pager on item 5 with 3 titles selects 2,
		// and with no titles the result is max(0, -1) = 0.
		mSelectedIndex = Math.max(0, Math.min(view.getCurrentItem(), tabLayout.getChildCount() - 1));
		updateTabs();
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			return;
		}
		// If the pager really changes page, onPageSelected sets this again and restyles.
		mSelectedIndex = item;
		mViewPager.setCurrentItem(item);
		updateTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setTabText(int index, String text) {
		// getChildAt returns null for an index outside the tabs, so such calls do nothing.
		View tab = tabLayout.getChildAt(index);
		if (tab != null) {
			((TextView) tab).setText(text);
		}
	}

	public void setTabButtonDrawableResId(int resId) {
		tabButtonDrawableResId = resId;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setBackgroundResource(resId);
		}
	}

	public void setTabFocusLineDrawable(int resId) {
		tabFocusLineDrawable = resId;
		updateTabs();
	}

	public void setBackColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * Only the selected tab gets a bottom line, and all others are cleared. The bounds are at
	 * least 60 by 4 pixels, so a ColorDrawable, which has no intrinsic size, still shows.
	 */
	private void updateTabs() {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == mSelectedIndex;
			tab.setSelected(selected);
			tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			Drawable line = null;
			if (selected) {
				line = tabFocusLineDrawable != 0 ? getResources().getDrawable(tabFocusLineDrawable) : new ColorDrawable(COLOR_SELECTED);
				line.setBounds(0, 0, Math.max(line.getIntrinsicWidth(), 60), Math.max(line.getIntrinsicHeight(), 4));
			}
			tab.setCompoundDrawables(null, null, null, line);
		}
		// This scroll centres the selected tab. For example, a view 400 wide and a tab at left 500
		// that is 100 wide scroll to x 350.
		View tab = tabLayout.getChildAt(mSelectedIndex);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer index set in setViewPager.
		setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are restyled before the outside listener hears of the page.
		mSelectedIndex = position;
		updateTabs();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
