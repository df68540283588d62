/*
 * Pager adapter for BasePaperFragment. Page count and titles come from the owner's tableBtnStrs,
 * and each page is created by reflection from the class name at the same index in fragmentList.
 */
package com.quanorio.tougu.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.quanorio.tougu.fragments.base.BaseFragment;

class InnerFragmentAdapter extends FragmentStatePagerAdapter {
	final BasePaperFragment paperFragment;

	/**
	 * Caches created pages by position so each page is instantiated once.
	 */
	private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();

	public InnerFragmentAdapter(BasePaperFragment paperFragment,
			FragmentManager fm) {
		super(fm);
		this.paperFragment = paperFragment;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = mapFragment.get(position);
		// If creation fails, null is returned and nothing is cached, so the next request tries
		// again.
		if (fragment == null) {
			String clasznsme;
			try {
				// 按类名反射创建子页面并缓存
				clasznsme = paperFragment.fragmentList.get(position);
				// newInstance needs an accessible no-argument constructor, and the class must
				// extend BaseFragment.
				fragment = (BaseFragment) Class.forName(clasznsme).newInstance();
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
		// Because getCount equals the title count, valid positions pass through unchanged: with 3
		// titles, position 2 gives 2.
		return paperFragment.tableBtnStrs[position
				% paperFragment.tableBtnStrs.length];
	}

	@Override
	public int getCount() {
		return paperFragment.tableBtnStrs.length;
	}
}
