package com.quanorio.stock.trade.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs over a trade pager: a tap on a tab turns the pager, turning the pager selects its tab
 * (marked with the focus line); page changes go on to the listener given.
 */
public class MyViewPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int tabFocusLineDrawable;
	private int tabButtonDrawableResId;

	public MyViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabFocusLineDrawable(int tabFocusLineDrawable) {
		this.tabFocusLineDrawable = tabFocusLineDrawable;
	}

	public void setTabButtonDrawableResId(int tabButtonDrawableResId) {
		this.tabButtonDrawableResId = tabButtonDrawableResId;
	}

	public void setBackColor(int color) {
		setBackgroundColor(color);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager viewPager, String[] titles) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; titles != null && i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTag(i);
			tab.setOnClickListener(this);
			if (tabButtonDrawableResId != 0) {
				tab.setBackgroundResource(tabButtonDrawableResId);
			}
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			tab.setSelected(i == position);
			if (tabButtonDrawableResId == 0 && tabFocusLineDrawable != 0) {
				tab.setBackgroundResource(i == position ? tabFocusLineDrawable : 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
