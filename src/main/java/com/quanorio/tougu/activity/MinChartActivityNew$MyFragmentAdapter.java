/*
 * Builds the pager pages under the chart and picks between two sets by reading the activity's
 * isIndex flag on every call. Index pages come from the pre-built mStockCfgList. Stock pages are
 * created fresh, with the stock's code, market and type as arguments.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanorio.tougu.fragments.quotation.AbstractQuotationFragment;

import unnamed.AdvisorDynamicFragment;
import unnamed.F10Fragment;
import unnamed.NewsListFragment;
import unnamed.NoticeListFragment;

	/**
	 * The pages under the chart: for a stock or fund the TITLE pages (advisers' opinions, news,
	 * notices, F10), for an index the TITLECF pages (its constituents by rise, fall and turnover).
	 */
	class MinChartActivityNew$MyFragmentAdapter extends FragmentPagerAdapter {

		final MinChartActivityNew activity;

		MinChartActivityNew$MyFragmentAdapter(MinChartActivityNew minchartactivitynew, FragmentManager fm) {
			super(fm);
			activity = minchartactivitynew;
		}

		@Override
		public Fragment getItem(int position) {
			if (activity.isIndex) {
				// Each time this page is requested, the pre-built fragment's existing arguments
				// bundle gets this position's CFTYPE entry, so every fragment in mStockCfgList
				// must already have arguments.
				activity.mStockCfgList[position].getArguments().putString("type", MinChartActivityNew.CFTYPE[position]);
				return activity.mStockCfgList[position];
			}
			Bundle bundle = new Bundle();
			bundle.putString(AbstractQuotationFragment.FIELD_CODE, activity.m_strStockCode);
			bundle.putString(AbstractQuotationFragment.FIELD_MARKET, activity.m_strStockMarket);
			bundle.putString(AbstractQuotationFragment.FIELD_STOCKTYPE, activity.m_strStockType);
			Fragment fragment;
			switch (position) {
			case 0:
				fragment = new AdvisorDynamicFragment();
				break;
			case 1:
				NewsListFragment news = new NewsListFragment();
				news.setStockCode(activity.m_strStockCode, activity.m_strStockName);
				fragment = news;
				break;
			case 2:
				NoticeListFragment notice = new NoticeListFragment();
				notice.setStockCode(activity.m_strStockCode, activity.m_strStockName);
				fragment = notice;
				break;
			// Position 3, and any position past it, gets the F10 page.
			default:
				fragment = new F10Fragment();
				break;
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count comes from the title arrays, so positions follow the order of TITLE
			// or TITLECF.
			return activity.isIndex ? MinChartActivityNew.TITLECF.length : MinChartActivityNew.TITLE.length;
		}
	}
