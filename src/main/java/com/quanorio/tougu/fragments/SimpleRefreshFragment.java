package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.views.SwipeRefreshLayout;

/**
 * A fragment whose content (setContentView) sits in a pull-to-refresh layout. A pull calls
 * onRefresh; stopRefresh ends the spinner. onLoad runs once the activity is created, for the
 * first load.
 */
public class SimpleRefreshFragment extends BaseFragment {

	protected SwipeRefreshLayout swipeRefreshLayout;
	public View empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				SimpleRefreshFragment.this.onRefresh();
			}
		});
		setContent(swipeRefreshLayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onLoad();
	}

	public void setContentView(int layoutResID) {
		swipeRefreshLayout.removeAllViews();
		swipeRefreshLayout.addView(LayoutInflater.from(getActivity()).inflate(layoutResID, swipeRefreshLayout, false));
	}

	protected void onRefresh() {
	}

	protected void stopRefresh() {
		swipeRefreshLayout.stopRefresh();
	}
}
