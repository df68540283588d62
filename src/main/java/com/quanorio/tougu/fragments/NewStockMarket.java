/*
 * Supplies the market tab: a paged fragment whose two tab labels and child fragment classes are
 * registered in onCreate, with the inherited title hidden and page selections logged. It keeps a
 * back-reference to its NewStockFragment host, dismisses a guide view at most once, and answers
 * isNeedShowSearch, which caches the search image's height once and always returns true.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.views.BeginnerGuidView;

import unnamed.PointLogger;

public class NewStockMarket extends BasePaperFragment {
    private boolean autoRefresh = true;
    NewStockFragment mNewStock;
    int mSearchHight;
    View mSearchImage;
    boolean mIsFirst = false;
    private BeginnerGuidView guidView;

    public void setNewStock(NewStockFragment mNewStockFragment) {
        this.mNewStock = mNewStockFragment;
    }

    private boolean firstLoad = true;

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels and child classes are registered in the same order, so label i belongs to the
        // i-th child, and positions 0 and 1 match the log keys used in pageSelected.
        tableBtnStrs = new String[] {"沪深A股", "基金"};
        addChildFragment(CSIMarketFragment.class.getName());
        addChildFragment(FundMarketFragment.class.getName());
    }

    public void tabRefresh(boolean toAll) {
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The guide is dismissed at most once, on the first hidden hint while a guide view exists;
        // each visible hint logs page_hq.
        if (!isVisibleToUser && guidView != null && first) {
            first = false;
            guidView.dismiss(true);
        } else if (isVisibleToUser) {
            PointLogger.getInstance().addPointLog("page_hq");
        }
    }

    private boolean first = true;

    private int balance = 0;

    private boolean getTutorials() {

        // The flag lives in the "guide" preferences under this class's name and reads false until
        // setTutorials stores true; commit writes it synchronously.
        SharedPreferences guide = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
        return guide.getBoolean(this.getClass().getName(), false);
    }

    private void setTutorials() {
        SharedPreferences guide = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = guide.edit();
        edit.putBoolean(this.getClass().getName(), true);
        edit.commit();
    }

    public boolean isNeedShowSearch() {
        // The height is read only once, on the first call made while mSearchImage is set; the
        // result does not depend on it.
        if (!mIsFirst && mSearchImage != null) {
            mSearchHight = mSearchImage.getLayoutParams().height;
            mIsFirst = true;
        }
        return true;
    }


    @Override protected void pageSelected(int position) {
        super.pageSelected(position);
        if (position == 0) {
            PointLogger.getInstance().addPointLog("click_hq_ag");
        } else if (position == 1) {
            PointLogger.getInstance().addPointLog("click_hq_jj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        hideTitle();
        // Page changes are forwarded to pageSelected, so selecting page 0 or 1 logs its click key.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int pagePosition) {
                pageSelected(pagePosition);
            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });
        firstLoad = false;
        return rootView;
    }
}
