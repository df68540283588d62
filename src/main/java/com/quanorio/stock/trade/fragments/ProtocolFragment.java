/*
 * Inflates its own layout instead of the base fragment's and puts the subclass's title in the nav
 * bar. It hides the right button and loads the subclass's URL into the web view. The left button
 * goes back. Subclasses supply only getTitle and getUrl.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * An agreement or notice the user reads (the page of its URL) before going on; back returns.
 */
public abstract class ProtocolFragment extends BaseFragment implements View.OnClickListener {

	protected abstract String getTitle();

	protected abstract String getUrl();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_fragment_protocol, container, false);
		((TextView) view.findViewById(R.id.nav_title)).setText(getTitle());
		TextView navLeft = (TextView) view.findViewById(R.id.nav_left);
		navLeft.setOnClickListener(this);
		view.findViewById(R.id.nav_right).setVisibility(View.GONE);
		((WebView) view.findViewById(R.id.protocol_web)).loadUrl(getUrl());
		return view;
	}

	@Override
	public void onClick(View v) {
		goBack();
	}
}
