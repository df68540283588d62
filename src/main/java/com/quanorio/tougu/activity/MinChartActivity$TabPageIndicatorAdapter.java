/*
 * Pager adapter that makes one news list fragment per entry of MinChartActivity.TITLE. Each
 * fragment gets that entry as its "code" argument, and the same entries serve as tab titles.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import unnamed.NewsListFragment;

class MinChartActivity$TabPageIndicatorAdapter extends FragmentPagerAdapter {

	final MinChartActivity activity;

	public MinChartActivity$TabPageIndicatorAdapter(MinChartActivity minchartactivity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		activity = minchartactivity;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = new NewsListFragment();
		Bundle bundle = new Bundle();
		// TITLE is indexed directly, so i must be below TITLE.length, which getCount reports.
		bundle.putString("code", MinChartActivity.TITLE[i]);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int i) {
		// The modulo keeps the index in range; with 3 titles, i = 4 gives TITLE[1].
		return MinChartActivity.TITLE[i % MinChartActivity.TITLE.length];
	}

	@Override
	public int getCount() {
		return MinChartActivity.TITLE.length;
	}

}
