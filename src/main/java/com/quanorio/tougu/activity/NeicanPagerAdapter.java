package com.quanorio.tougu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanorio.tougu.R;

/**
 * 内参ViewPager
 */
public class NeicanPagerAdapter extends FragmentPagerAdapter {
    
    final NeicanAcitvity activity;
    
    public NeicanPagerAdapter(NeicanAcitvity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * There is a single page, and every position returns the activity's mFragment.
     */
    @Override
    public Fragment getItem(int position) {
        return activity.mFragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Inflates the activity's cached view when it is not set yet, and returns the page fragment
     * from the base adapter.
     */
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        if(activity.mCache==null){
            activity.mCache = LayoutInflater.from(activity.getContext()).inflate(R.layout.fragment_neican,null);
        }
        return super.instantiateItem(view, position);
    }
    
}
