/*
 * Entrust screen with its own layout, whose title bar shows the entrust title with the left and
 * right buttons hidden; it sends no requests. Because the base onCreateView isn't called, the base
 * content frame and title fields stay null.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;

import unnamed.AppResourceIds;

public class CheckSessionFragment extends BaseFragment {
	private static final String TAG = CheckSessionFragment.class.getName();

	private TextView navTitle;
	private TextView navLeft;
	private TextView navRight;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id comes from AppResourceIds rather than R.
		View view = inflater.inflate(
				AppResourceIds.LayoutId.trade_fragment_account_checksession, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		View containerView = getView();
		navTitle = (TextView) containerView.findViewById(R.id.nav_title);
		navTitle.setText(app.getString(R.string.nav_title_weituo));
		navLeft = (TextView) containerView.findViewById(R.id.nav_left);
		navLeft.setVisibility(View.GONE);
		navRight = (TextView) containerView.findViewById(R.id.nav_right);
		navRight.setVisibility(View.GONE);
	}
}
