/*
 * Shows a fixed notice layout under the base fragment's navigation bar, setting the bar's title
 * and making its left button close the screen.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * The trading notice (交易提示书) that binding an account asks the user to agree to.
 */
public class JrjTradeRemindFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((TextView) view.findViewById(R.id.nav_title)).setText("证券交易提示书");
		// The left nav button is the only view given this listener, so every click on it goes
		// back.
		view.findViewById(R.id.nav_left).setOnClickListener(this);
		setContent(R.layout.trade_fragment_remind);
		return view;
	}

	@Override
	public void onClick(View v) {
		back();
	}
}
