package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.XListFragment;

/**
 * A list fragment that loads its first page only once it is both built and shown (a tab of a
 * ViewPager loads when the user turns to it). Subclasses call lazyLoad() at the end of
 * onCreateView and set isFirstLoad once an answer has arrived; later showings do not load again.
 */
public abstract class LazyLoadFragment extends XListFragment {

	/** The views are built. */
	protected boolean isPrepared;
	/** The fragment is shown to the user. */
	protected boolean isVisible;
	/** The first page has arrived. */
	protected boolean isFirstLoad;

	public LazyLoadFragment() {
		autoRefresh = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		isVisible = getUserVisibleHint();
		isPrepared = true;
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/** Loads the first page when the views are built, the fragment is shown and nothing has loaded yet. */
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || isFirstLoad || mList == null) {
			return;
		}
		mList.startAutoRefresh();
	}

	/** Puts a bar (e.g. an input bar) under the list. */
	public void setBottomView(int layoutResId) {
		ViewGroup listFrame = (ViewGroup) rootView.findViewById(R.id.xlist_top).getParent();
		listFrame.addView(LayoutInflater.from(getActivity()).inflate(layoutResId, listFrame, false));
	}
}
