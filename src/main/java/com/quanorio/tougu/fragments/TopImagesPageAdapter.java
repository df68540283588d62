/*
 * Serves a ViewPager from a list of ready-made page views and rebuilds the indicator dots whenever
 * the list is set, handing the new dots to the change listener, which then marks the current one.
 * Pages are only attached and detached as they are; nothing is inflated here.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePageChangeListener;

/**
 * The pages of a looping banner (see ImagePageChangeListener), with one dot per picture below it.
 */
public class TopImagesPageAdapter extends PagerAdapter {

	private final Activity activity;
	private final LinearLayout indicatorLayout;
	private final ImagePageChangeListener changeListener;
	private List<View> imagesList = new ArrayList<View>();

	public TopImagesPageAdapter(FoundFragmentsNew fragment, Activity activity, List<View> imagesList, LinearLayout indicatorLayout,
			ImageView[] indicatorViews, ImagePageChangeListener changeListener) {
		this.activity = activity;
		this.indicatorLayout = indicatorLayout;
		this.changeListener = changeListener;
		setImagesList(imagesList);
	}

	public List<View> getImagesList() {
		return imagesList;
	}

	/**
	 * Takes the pages and puts a dot for each picture (the two looping copies aside).
	 */
	public void setImagesList(List<View> imagesList) {
		this.imagesList = imagesList;
		// With no layout or activity only the list changes; no dots are made and the listener
		// keeps its old ones.
		if (indicatorLayout == null || activity == null) {
			return;
		}
		indicatorLayout.removeAllViews();
		// The first and last views are the loop copies, so five views give three dots, while one
		// view or none gives no dots.
		int pictures = imagesList.size() > 1 ? imagesList.size() - 2 : 0;
		ImageView[] dots = new ImageView[pictures];
		for (int i = 0; i < pictures; i++) {
			dots[i] = new ImageView(activity);
			dots[i].setImageResource(R.drawable.banner_dot);
			dots[i].setSelected(i == 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
			params.leftMargin = 6;
			indicatorLayout.addView(dots[i], params);
		}
		if (changeListener != null) {
			changeListener.setIndicatorViews(dots);
		}
	}

	@Override
	public int getCount() {
		return imagesList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = imagesList.get(position);
		// A view that still has a parent cannot be added again, so it is removed from that parent
		// before the pager takes it.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		// new list shows at once.
		return POSITION_NONE;
	}
}
