/*
 * Supplies the quotation pager's tab fragments. Each one is built on first request through the
 * owner's getFragItem and cached by position, so later requests reuse the same instance.
 */
package com.quanorio.tougu.fragments.quotation;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

public class MyFragmentAdapter extends FragmentStatePagerAdapter
{
	final QuotationsBaseFragment owner;
	/**
	 * Created fragments keyed by tab position; getFragmentArray exposes this same map to callers.
	 */
	private SparseArray<Fragment> mapFragment;
	public MyFragmentAdapter(QuotationsBaseFragment f, FragmentManager fm)
	{
		super(fm);
		owner = f;
		mapFragment = (new SparseArray<Fragment>());
	}

	public SparseArray<Fragment> getFragmentArray(){
		return mapFragment;
	}
	
	/**
	 * Restore and save do nothing, so the adapter keeps no fragment state of its own when it is
	 * recreated.
	 */
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public int getCount()
	{
		// The tab count follows the owner's TITLES array, so getFragItem must handle every index
		// below its length.
		return owner.TITLES.length;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = mapFragment.get(position);
		if (null == fragment)
		{

			Bundle args = new Bundle();
			// Only non-empty stock fields are stored, so a fragment may find any of these keys
			// missing from its arguments.
			if (!TextUtils.isEmpty(owner.m_strStockCode))
				args.putString("stockCode", owner.m_strStockCode);
			if (!TextUtils.isEmpty(owner.m_strStockName))
				args.putString("stockName", owner.m_strStockName);
			if (!TextUtils.isEmpty(owner.m_strStockMarket))
				args.putString("stockMarket", owner.m_strStockMarket);
			fragment = owner.getFragItem(position, args);
			// A null from getFragItem is not cached, so that position is asked for again on the
			// next call.
			if (fragment != null){
				fragment.setArguments(args);
				mapFragment.put(position, fragment);
			}
		}
		
		if(fragment!=null)
			fragment.setRetainInstance(true);
		
		
		return fragment;
	}
}
