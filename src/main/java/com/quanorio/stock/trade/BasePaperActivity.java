/*
 * Base for tabbed trade screens: a ViewPager with a tab indicator and a header area, filled with
 * fragments created by class name. Subclasses first call super.onCreate and then set tableBtnStrs.
 * Next they register one fragment class name per tab with addChildFragment, plus optional
 * arguments per tab index with addParams. Only then do they call init, which builds the adapter
 * and binds the indicator. The adapter caches each fragment it creates by position, so
 * getFragmentAt returns the live instance that subclasses can refresh.
 */
package com.quanorio.stock.trade;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.widgets.MyViewPageIndicator;
import com.quanorio.tougu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePaperActivity extends BaseActivity {
    protected MyViewPageIndicator indicator;
    protected LinearLayout layout_head;
    protected ViewPager mViewPager;
    protected String[] tableBtnStrs;
    protected PagerAdapter mPagerAdapter;
    private List<String> fragmentList;
    private List<String> tagNameList;
    private View tabBottomLine;
    /**
     * Arguments per tab position, applied when that position's fragment is first created.
     */
    private Map<Integer, Bundle> paramMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramMap = new HashMap<Integer, Bundle>();
        fragmentList = new ArrayList<String>();
        tagNameList = new ArrayList<String>();
        setContentView(R.layout.base_trade_pager_layout);
    }

    /**
     * Needs init to have run first, because indicator is assigned there.
     */
    protected void setTabFocusLineDrawable(int tabFocusLineDrawable) {
        indicator.setTabFocusLineDrawable(tabFocusLineDrawable);
    }

    protected void setTabButtonDrawableResId(int tabButtonDrawableResId) {
        indicator.setTabButtonDrawableResId(tabButtonDrawableResId);
    }

    protected void setTabMainBackColor(int backColor) {
        indicator.setBackColor(backColor);
    }

    protected void init() {
        tabBottomLine = findViewById(R.id.tab_bottom_line);
        layout_head = (LinearLayout) findViewById(R.id.layout_paper_head);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps one page on each side of the current page attached.
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new InnerFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        indicator = (MyViewPageIndicator) findViewById(R.id.indicator);
        setTabFocusLineDrawable(R.drawable.icon_tab_focus);
        setTabButtonDrawableResId(R.drawable.tab_button);
        indicator.setViewPager(mViewPager, tableBtnStrs);
    }

    protected Fragment getFragmentAt(int position) {
        // Goes through getItem, so asking for a position that has not been shown yet creates and
        // caches its fragment.
        return mPagerAdapter.getCount() == 0 ? null
                : ((InnerFragmentAdapter) mPagerAdapter).getItem(position);
    }

    protected void setTabBottomLineColor(int color) {
        tabBottomLine.setBackgroundColor(color);
    }

    protected void addHeadView(View headView) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_head.addView(headView, params);
    }

    protected void addChildFragment(String className) {
        fragmentList.add(className);
    }

    protected void addChildFragment(String className, String tagName) {
        fragmentList.add(className);
        tagNameList.add(tagName);
    }

    protected void addParams(Integer index, Bundle bundle) {
        paramMap.put(index, bundle);
    }

    class InnerFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * Position-to-fragment cache: getItem builds each fragment once and returns the same
         * object afterwards.
         */
        private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();

        public InnerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            // Returning null here, together with the empty restoreState, means the adapter hands
            // no saved page state back to the pager.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = mapFragment.get(position);
            if (fragment == null) {
                try {
                    // Needs a BaseFragment subclass with a public no-argument constructor. On a
                    // reflection failure the stack trace is printed, nothing is cached and null is
                    // returned, so the next call tries again. A position past the end of
                    // fragmentList throws IndexOutOfBoundsException, which is not caught.
                    fragment = (BaseFragment) Class
                            .forName(fragmentList.get(position)).newInstance();

                    if (paramMap.get(position) != null) {
                        fragment.setArguments(paramMap.get(position));
                    }

                    mapFragment.put(position, fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array; with two titles, position 3 gives
            // title 1.
            return tableBtnStrs[position % tableBtnStrs.length];
        }

        @Override
        public int getCount() {
            // The tab count comes from the titles, so fragmentList needs at least as many entries
            // as there are titles.
            return tableBtnStrs == null ? 0 : tableBtnStrs.length;
        }
    }
}
