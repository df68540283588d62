/*
 * Hosts a set of tabbed pages: a subclass registers fragment class names with addChildFragment,
 * optional argument bundles per position with addParams, and tab labels in tableBtnStrs, then
 * calls init(), which wires the ViewPager to an adapter and attaches the tab indicator. The
 * adapter builds each page's fragment by reflection the first time it is asked for one, caches it
 * by position, and takes the page count from tableBtnStrs. The names, bundles and labels are read
 * by position, so they must line up and be filled before the pager asks for pages.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.views.MyViewPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePaperActivity extends BaseActivity 
{
	public MyViewPageIndicator indicator;
	public ViewPager mViewPager;
	/**
	 * Tab labels; their count is the page count, so there must be at least as many names in
	 * fragmentList or getItem indexes past the end of the list.
	 */
	public String[] tableBtnStrs;
	/**
	 * Argument bundles keyed by page position; a position with no entry gets a fragment with no
	 * arguments.
	 */
	Map<Integer, Bundle> paramMap;
	/**
	 * Fully qualified fragment class names, indexed by page position in the order they were added.
	 */
	List<String> fragmentList;
	protected PagerAdapter mPagerAdapter;
	private LinearLayout layout_head;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created here rather than in init so addChildFragment and addParams can be called right
		// after super.onCreate.
		paramMap = new HashMap<Integer, Bundle>();
		fragmentList = new ArrayList<String>();
		setContentView(R.layout.base_pager_layout);
	}
	
	/**
	 * Must run after onCreate has set the layout, since it looks views up in it, and before the
	 * tab style setters or addHeadView, which use indicator and layout_head assigned here.
	 */
	public void init()
	{
		layout_head = (LinearLayout) findViewById(R.id.layout_paper_head);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerAdapter = new InnerFragmentAdapter(this,getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		indicator = (MyViewPageIndicator) findViewById(R.id.indicator);
		setTabButtonDrawableResId(0);
		setTabFocusLineDrawable(0);
		indicator.setViewPager(mViewPager, tableBtnStrs);
	}

	/**
	 * The tab bar's background colour.
	 */
	protected void setTabMainBackColor(int color) {
		indicator.setBackColor(color);
	}

	/**
	 * The colour of the line under the tab bar.
	 */
	protected void setTabBottomLineColor(int color) {
		findViewById(R.id.tab_bottom_line).setBackgroundColor(color);
	}

	/**
	 * The mark under the selected tab (0: the plain one); init() sets it, a subclass may choose
	 * its own.
	 */
	protected void setTabFocusLineDrawable(int resId) {
		indicator.setTabFocusLineDrawable(resId);
	}

	/**
	 * The background of each tab (0: none); init() sets it, a subclass may choose its own.
	 */
	protected void setTabButtonDrawableResId(int resId) {
		indicator.setTabButtonDrawableResId(resId);
	}

	
	protected void addHeadView(View view) 
	{
		// Each head view spans the full width at its own height and is appended to layout_head in
		// call order.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_head.addView(view,params);
		
	}
	/**
	 * The fragment of the page at position, or null while that page has not been built.
	 */
	public BaseFragment getFragmentAt(int position)
	{
		// The cast holds only while mPagerAdapter is still the adapter made in init; replacing it
		// would make this throw ClassCastException.
		return ((InnerFragmentAdapter) mPagerAdapter).mapFragment.get(position);
	}

	public void addChildFragment(String fragment)
	{
		fragmentList.add(fragment);
	}
	
	public void addParams(Integer position,Bundle params)
	{
		paramMap.put(position, params);
	}

	class InnerFragmentAdapter extends FragmentStatePagerAdapter
	{
		final BasePaperActivity activity;
		/**
		 * Built fragments by position, so each later request for the same position returns the
		 * same instance.
		 */
		private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();
		public InnerFragmentAdapter(BasePaperActivity activity,FragmentManager fm) 
		{
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position)
		{
			BaseFragment fragment = mapFragment.get(position);
			if (fragment == null)
			{
				try 
				{
					// Needs a public no-argument constructor; a class that is not a BaseFragment
					// fails the cast with an uncaught ClassCastException.
					fragment = (BaseFragment) Class.forName(activity.fragmentList.get(position)).newInstance();
					if (activity.paramMap.get(position) != null) 
					{
						fragment.setArguments(activity.paramMap.get(position));
					}
					// Cached only on success; after a caught exception null is returned and the
					// next call tries again.
					mapFragment.put(position, fragment);
				} 
				catch (InstantiationException e) 
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e) 
				{
					e.printStackTrace();
				}
				catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
			}
			
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) 
		{
			// Since getCount equals the label count, position is already below the length and the
			// modulo leaves it unchanged, e.g. 3 labels and position 2 give label 2.
			return activity.tableBtnStrs[position % activity.tableBtnStrs.length];
		}

		@Override
		public int getCount()
		{
			// Null labels mean zero pages rather than an exception.
			return activity.tableBtnStrs == null ? 0 : activity.tableBtnStrs.length;
		}
	}

}
