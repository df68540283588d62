/*
 * Holds two ranking pages, popularity and sales, in a ViewPager with tab titles shown by
 * MyViewPageIndicator. Both pages are LiveListDetailFragment, set apart by a "type" argument of 1
 * or 2. The root view is inflated once in onCreate through the child fragment manager, and
 * onCreateView returns it in place of the base view, which it hides. The page adapter caches its
 * fragments in a SparseArray and neither saves nor restores page state. When this fragment becomes
 * visible, it logs a point for the currently shown tab.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.views.MyViewPageIndicator;

import unnamed.PointLogger;

public class LiveListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The array length sets the page count and the offscreen limit, so each title needs a matching
     * case in getItem.
     */
    private static String[] tableBtnStrs = new String[]{"人气榜", "热销榜"};
    private MyViewPageIndicator indicator;
    ViewPager mRankPager;
    View mRoot;

    private MyFragmentAdapter mAdapter;

    public LiveListFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootView();
    }

    private void initRootView() {
        // Built in onCreate, so the pager exists before onCreateView. The offscreen limit of 2
        // keeps both pages alive.
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.fragment_live_list, null);
        mRankPager = (ViewPager) mRoot.findViewById(R.id.live_list_viewpager);
        indicator = (MyViewPageIndicator) mRoot.findViewById(R.id.live_list_indicator);
        mAdapter = new MyFragmentAdapter(getChildFragmentManager());
        mRankPager.setAdapter(mAdapter);
        indicator.setViewPager(mRankPager, tableBtnStrs);
        mRankPager.setOffscreenPageLimit(tableBtnStrs.length);
        indicator.setCurrentItem(0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base class's view is hidden, and the prebuilt mRoot is returned instead.
        v.setVisibility(View.GONE);
        if (mRoot == null) {
            initRootView();
        }
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Uses the same point keys as LiveListDetailFragment's page log: position 0 logs
            // popularity and 1 logs sales.
            addPointLog(mRankPager.getCurrentItem());
        }
    }

    private void addPointLog(final int position) {
        if (position == 0) {
            PointLogger.getInstance().addPointLog("click_zb_bdrqt");
        } else if (position == 1) {
            PointLogger.getInstance().addPointLog("click_zb_bdrxt");
        }
    }

    public class MyFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Per-position cache, so getItem returns the same fragment instance every time it is asked
         * for a position.
         */
        private SparseArray<Fragment> mapFragment = new SparseArray<>();

        public MyFragmentAdapter(final FragmentManager fm) {
            super(fm);
        }

        public SparseArray<Fragment> getFragmentArray() {
            return mapFragment;
        }

        /**
         * Left empty and paired with a null saveState, so no saved page state is restored; the
         * pages come from mapFragment.
         */
        @Override
        public void restoreState(final Parcelable state, final ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(final int position) {
            // The bundle is used only when a new page is created. A position other than 0 or 1
            // stores and returns null.
            Fragment fragment = mapFragment.get(position);
            Bundle bundle = new Bundle();

            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new LiveListDetailFragment();
                        bundle.putInt("type", 1);
                        fragment.setArguments(bundle);
                        break;

                    case 1:
                        fragment = new LiveListDetailFragment();
                        bundle.putInt("type", 2);
                        fragment.setArguments(bundle);
                        break;
                }

                mapFragment.put(position, fragment);
            }

            if (fragment != null) {
                // Every page returned is marked setRetainInstance(true).
                fragment.setRetainInstance(true);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tableBtnStrs.length;
        }
    }
}
