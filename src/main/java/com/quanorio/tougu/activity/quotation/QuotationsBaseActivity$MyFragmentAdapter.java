/*
 * Supplies the quotation screen's lower pager with fragments. Each fragment is built through the
 * activity's getFragItem with a Bundle of the current stock code, name and market, and is cached
 * by position in a SparseArray so later calls reuse it. saveState and restoreState are overridden
 * to do nothing, so the pager keeps no saved state of its own.
 */
package com.quanorio.tougu.activity.quotation;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

public class QuotationsBaseActivity$MyFragmentAdapter extends
		FragmentStatePagerAdapter {

	final QuotationsBaseActivity this$0;

	private SparseArray<Fragment> mapFragment = new SparseArray<Fragment>();

	public SparseArray<Fragment> getFragmentArray() {
		return this.mapFragment;
	}

	public QuotationsBaseActivity$MyFragmentAdapter(QuotationsBaseActivity activity, FragmentManager fm) {
		super(fm);
		this$0 = activity;
	}

	@Override
	public int getCount() {
		return this$0.TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {

		// A cached fragment is returned without being rebuilt, so its arguments keep the stock
		// that was current when it was first made.
		Fragment fragment = mapFragment.get(position);

		if (fragment == null) {
			Bundle b = new Bundle();
			// A key is added only when its value is non-empty, so a fragment finds the key missing
			// rather than holding an empty string.
			if (!TextUtils.isEmpty(this$0.m_strStockCode))
				b.putString("stockCode", this$0.m_strStockCode);

			if (!TextUtils.isEmpty(this$0.m_strStockName))
				b.putString("stockName", this$0.m_strStockName);

			if (!TextUtils.isEmpty(this$0.m_strStockMarket))
				b.putString("stockMarket", this$0.m_strStockMarket);

			fragment = this$0.getFragItem(position, b);

			// When getFragItem returns null for a position the subclass does not handle, nothing
			// is cached, no arguments are set, and null is returned.
			if (fragment != null) {
				fragment.setArguments(b);
				mapFragment.put(position, fragment);
			}
		}

		if (fragment != null)
			fragment.setRetainInstance(true);

		return fragment;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
}
