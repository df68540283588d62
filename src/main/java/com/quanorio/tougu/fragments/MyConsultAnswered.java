package com.quanorio.tougu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;

/**
 * Stand-in for the answered asks list, a screen of the asks feature that this program does not
 * hold: it shows that there are no answers.
 */
public class MyConsultAnswered extends BaseFragment implements AdviserHomeMainFragment.AdviserHomeRefreshListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		TextView empty = new TextView(getContext());
		empty.setText("暂无问答");
		setContent(empty);
		return view;
	}

	@Override
	public void onAdviserHomeHeadRefresh() {
	}
}
