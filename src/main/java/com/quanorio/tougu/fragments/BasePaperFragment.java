/*
 * Builds a tabbed page. The pager layout becomes the base fragment's content, and init connects a
 * ViewPager, an adapter that creates child fragments from class names, and a tab indicator.
 * Subclasses register child class names with addChildFragment and fill tableBtnStrs with tab
 * titles. The adapter reads both and takes its page count from the titles. The selected position
 * is kept in the static TABLE_INDEX.
 */
package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签页的ViewPager页面基类
 */
public class BasePaperFragment extends BaseFragment {
	/**
	 * Static, so every instance shares one value, holding the last selected tab position.
	 */
	public static int TABLE_INDEX = 0;
	public static final String TAB_INDEX = "tabindex";

	protected ViewPager mViewPager;
	protected PagerAdapter mPagerAdapter;
	protected TabPageIndicator indicator;
	protected String[] tableBtnStrs;
	List<String> fragmentList;
	/**
	 * 頁面頂部布局
	 */
	private LinearLayout layout_head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list exists only from this point, so addChildFragment must be called after onCreate.
		fragmentList = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View base_pager = inflater.inflate(R.layout.base_pager_layout,
				container, false);
		// The pager layout goes in as content, but the method returns the base class's own view.
		setContent(base_pager);
		init(base_pager);
		return view;
	}

	protected void addHeadView(View headView) {
		layout_head.addView(headView);
	}

	protected void init(View view) {
		layout_head = (LinearLayout) view.findViewById(R.id.layout_paper_head);
		// 创建viewpager的适配器

		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

		// Keeps up to five pages on each side of the current one, so switching among nearby tabs
		// does not recreate them.
		mViewPager.setOffscreenPageLimit(5);
		mPagerAdapter = new InnerFragmentAdapter(this,
				getChildFragmentManager());

		mViewPager.setAdapter(mPagerAdapter);

		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager);
		mPagerAdapter.notifyDataSetChanged();
		// The indicator forwards the pager's page changes to this listener, which records the
		// newly selected tab.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TABLE_INDEX = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** A page was selected (the subclasses' indicator listeners call it). */
	protected void pageSelected(int position) {
		TABLE_INDEX = position;
	}

	/** Whether the pager is made (after onCreateView). */
	public boolean isCreated() {
		return mViewPager != null;
	}

	protected void addChildFragment(String fragmentClassName) {
		fragmentList.add(fragmentClassName);
	}

}
