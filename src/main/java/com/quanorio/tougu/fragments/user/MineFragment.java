/*
 * Swaps the content area between two views built once in onCreateView, choosing by UserManager's
 * login state. A receiver registered on the activity for the login and logout actions redraws the
 * page, and the logout button calls UserManager's clearUserInfo and NewLoginResult.clear, then
 * broadcasts the logout, which in turn redraws this page.
 */
package com.quanorio.tougu.fragments.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;

import unnamed.LoginMineView;
import unnamed.NewLoginResult;
import unnamed.UnloginMineView;
import unnamed.UserManager;

/**
 * The mine tab: the logged-out page (UnloginMineView) until a user logs in, then the user's page
 * (LoginMineView) with the logout, which clears the session and tells the screens (LOGOUT_ACTION).
 */
public class MineFragment extends BaseFragment {

	private UnloginMineView unloginView;
	private LoginMineView loginView;

	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showState();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// super fills rootView, the view returned at the end.
		super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		unloginView = new UnloginMineView(getActivity(), getActivity());
		loginView = new LoginMineView(getActivity());
		// The logout button reports to this fragment's onClick, below.
		loginView.getUserLoginView().findViewById(R.id.mine_logout).setOnClickListener(this);
		IntentFilter filter = new IntentFilter("ACTION_LOGIN_SUCCESS");
		filter.addAction("LOGOUT_ACTION");
		// Registered here and unregistered in onDestroyView, so each view lifetime holds one
		// registration.
		getActivity().registerReceiver(loginReceiver, filter);
		showState();
		return rootView;
	}

	private void showState() {
		// setContent stacks; the state shown before leaves the content area
		content.removeAllViews();
		if (UserManager.getInstance().isLogin()) {
			setContent(loginView.getUserLoginView());
		} else {
			setContent(unloginView.getUserUnloginView());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.mine_logout) {
			UserManager.getInstance().clearUserInfo(getActivity());
			NewLoginResult.clear(getActivity());
			// The page is not redrawn here; the receiver above catches this broadcast and calls
			// showState.
			getActivity().sendBroadcast(new Intent("LOGOUT_ACTION"));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(loginReceiver);
	}
}
