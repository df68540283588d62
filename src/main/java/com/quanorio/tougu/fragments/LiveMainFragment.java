/*
 * Top-level live section with two pages, a LiveRankFragment at index 0 and a LiveListFragment at
 * index 1. They can be switched by swiping the ViewPager or by tapping the recommend and rank text
 * tabs. onCreateView builds the root view once and reuses it. The page-change listener keeps the
 * selected state of the two tabs in step with the current page, and tapping the rank tab also logs
 * a point.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPagerAdapter;
import unnamed.PointLogger;

/**
 * 直播分区
 */
public class LiveMainFragment extends BaseFragment implements View.OnClickListener {

    private LiveRankFragment liveRankFragment;
    private LiveListFragment liveListFragment;
    private ViewPager mPager;
    /**
     * Order sets the page index: 0 is the rank fragment and 1 is the list fragment. onClick and
     * changeTab rely on that order.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private MainPagerAdapter pagerAdapter;
    private View mRoot;

    private TextView tvRecommend;
    private TextView tvRank;

    public LiveMainFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initRootView() {
        // Runs only while mRoot is null, so pages are added to mFragments once.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.fragment_live_main, null);
        liveRankFragment = new LiveRankFragment();
        liveListFragment = new LiveListFragment();

        mFragments.add(liveRankFragment);
        mFragments.add(liveListFragment);

        mPager = (ViewPager) mRoot.findViewById(R.id.live_main_viewPager);
        tvRecommend = (TextView) mRoot.findViewById(R.id.live_main_tv_recommend);
        tvRank = (TextView) mRoot.findViewById(R.id.live_main_tv_rank);
        tvRecommend.setOnClickListener(this);
        tvRank.setOnClickListener(this);
        // The adapter uses getChildFragmentManager(), so the pages follow this fragment's
        // lifecycle.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), mFragments);
        mPager.setAdapter(pagerAdapter);

        // Swipes reach changeTab through onPageSelected, so the tabs follow the page as well as
        // clicks.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setCurrentItem(0) does not report a change when the pager is already at 0, so
        // changeTab(0) highlights the first tab directly. performClick then routes through onClick
        // to the same page.
        mPager.setCurrentItem(0);
        changeTab(0);
        tvRecommend.performClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base view is hidden, and mRoot is returned in its place.
        v.setVisibility(View.GONE);
        if (mRoot == null) {
            initRootView();
        }
        if (liveRankFragment == null || liveListFragment == null) {
            liveRankFragment = new LiveRankFragment();
            liveListFragment = new LiveListFragment();
        }
        return mRoot;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.live_main_tv_recommend:
                mPager.setCurrentItem(0);
                break;
            case R.id.live_main_tv_rank:
                PointLogger.getInstance().addPointLog("click_zb_bd");
                mPager.setCurrentItem(1);
                break;
        }
    }

    private void changeTab(int position) {
        // Any position other than 0 selects the rank tab.
        if (position == 0) {
            tvRecommend.setSelected(true);
            tvRank.setSelected(false);
        } else {
            tvRecommend.setSelected(false);
            tvRank.setSelected(true);
        }
    }
}
