/*
 * Pager adapter with one NewsListFragment page per TITLE entry, each page given its entry through
 * a "code" argument.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import unnamed.NewsListFragment;

class MinChartActivityNewLand$TabPageIndicatorAdapter extends FragmentPagerAdapter {
    final MinChartActivityNewLand activity;

    public MinChartActivityNewLand$TabPageIndicatorAdapter(MinChartActivityNewLand land,
                                                           FragmentManager manager) {
        super(manager);
        this.activity = land;
    }

    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position.
        Fragment f = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", MinChartActivityNewLand.TITLE[position]);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo changes nothing while positions stay below getCount, which equals
        // TITLE.length.
        return MinChartActivityNewLand.TITLE[position % MinChartActivityNewLand.TITLE.length];
    }

    @Override
    public int getCount() {
        return MinChartActivityNewLand.TITLE.length;
    }
}
