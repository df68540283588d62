/*
 * Shows a pager screen with one tab, whose page is a collection list fragment, and sets the title
 * from the user's login role. onCreate builds an adapter that caches each page's fragment in
 * mapFragment by position, then links the adapter to an indicator. The indicator is hidden when
 * there is at most one tab. The adapter saves no pager state and restores none, and onDestroy
 * deletes entries from the cache.
 */
package com.quanorio.tougu.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.MyCollectionFragment;
import com.quanorio.tougu.fragments.MyConsultUnAnswered;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.layout.self.SelfView;
import com.quanorio.tougu.views.MyViewPageIndicator;

import unnamed.UserManager;

public class MySubscribeActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private static final String TAG = MySubscribeActivity.class.getName();

	
	/**
	 * Fragment cache keyed by pager position, filled by getItem and handed back to onDestroy
	 * through getFragmentArray.
	 */
	private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();

	private ViewPager mViewPager;
	private MyFragmentAdapter mPagerAdapter;
	
	public static String PARAMS_PAGEINDEX = "pageindex";
	
	private String[] tableBtnStrs =  new String[]{"我的订阅"};
	private int firstIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An extra outside the enum's range throws ArrayIndexOutOfBoundsException; a missing extra
		// selects the first constant.
		SelfView.UserType type = SelfView.UserType.values()[getIntent().getIntExtra("usertype", 0)];
		int pageIndex = getIntent().getIntExtra(PARAMS_PAGEINDEX, 0);
		
		// A logged-out user matches neither branch, so the activity keeps its default title.
		if (UserManager.getInstance().isLogin() && UserManager.getInstance().isTougu()) {
			setTitle("我的订阅");
		} else if (UserManager.getInstance().isLogin() && !UserManager.getInstance().isTougu()) {
			setTitle("我的组合");
		}
		
		setContentView(R.layout.simple_viewpager_layout);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		
		MyViewPageIndicator indicator = (MyViewPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager, tableBtnStrs);
		
		if (tableBtnStrs.length <= 1) {
			indicator.setVisibility(View.GONE);
		}
		// Only a valid nonzero index moves the pager; with one title, length-1 is 0, so no index
		// passes.
		if (pageIndex != 0 && pageIndex <= (tableBtnStrs.length-1)) {
			indicator.setCurrentItem(pageIndex);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SparseArray<BaseFragment> mapFragment = mPagerAdapter.getFragmentArray();
		for (int i = 0; i < mapFragment.size(); i++) {
			BaseFragment fragment = mapFragment.get(i);
			mapFragment.delete(i);
		}
		
		if (null != mViewPager) {
			mViewPager.removeAllViews();
			mPagerAdapter = null;
		}
	}


	public class MyFragmentAdapter extends FragmentStatePagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		
		public SparseArray<BaseFragment> getFragmentArray(){
			return mapFragment;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			// Pager state is not restored; fragments are kept in mapFragment
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int arg0) {
			// A cached fragment is returned as is; a new one is built only on the first request
			// for a position.
			BaseFragment  mFragment = mapFragment.get(arg0);
			if (mFragment == null) {
				getPageTitle(arg0);
				Bundle args = new Bundle();
				// Position 0 equals firstIndex and gets the collection fragment with type 2.
				// getCount is 1, so the pager asks for no other position.
				if (arg0 == firstIndex) {
					mFragment = new MyCollectionFragment();
					args.putInt("type", 2);
					mFragment.setArguments(args);
				}
				else 
				{
					mFragment = new MyConsultUnAnswered();
					args.putString("viewid", getIntent().getStringExtra("viewid"));
					args.putInt("usertype", getIntent().getIntExtra("usertype", -1));
					mFragment.setArguments(args);
				}
				mapFragment.put(arg0, mFragment);
				if (null != mFragment)
					mFragment.setRetainInstance(true);
			}
			return mFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the titles array.
			return tableBtnStrs[position % tableBtnStrs.length];
		}

		@Override
		public int getCount() {
			return tableBtnStrs.length;
		}
	}
}
