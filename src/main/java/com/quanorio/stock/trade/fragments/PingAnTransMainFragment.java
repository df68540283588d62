/*
 * Hosts the bank-to-fund and fund-to-bank fragments in one container and switches between them
 * from two tabs. A navigation button opens the transfer history. Each child is added to the child
 * FragmentManager under a fixed tag the first time it is chosen, and on later choices it is found
 * by that tag and shown again after all children are hidden. A refresh updates whichever children
 * are currently added.
 */
package com.quanorio.stock.trade.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.stock.trade.BankFundTransHistoryActivity;

import java.util.List;

import unnamed.R;

/**
 * 资金划转主Fragment，在银转证和证转银对应的Fragment之间切换
 * 
 * @see PingAnFund2BankFragment
 * @see PingAnBank2FundFragment
 * 
 */
public class PingAnTransMainFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView navTitle;
	private TextView navRight;

	private TextView bank2fundTv;
	private TextView fund2bankTv;

	/**
	 * Fresh instances are created in onCreateView, but bank2Fund and fund2Bank swap in the
	 * manager's instance whenever one already exists under the tag.
	 */
	private BaseFragment pingAnBank2FundFragment;
	private BaseFragment pingAnFund2BankFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.ping_an_bank_fund_trans,
				container, false);

		pingAnBank2FundFragment = new PingAnBank2FundFragment();
		pingAnFund2BankFragment = new PingAnFund2BankFragment();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View root = getView();
		navTitle = (TextView) root.findViewById(R.id.nav_title);
		navTitle.setText(app
				.getString(R.string.nav_title_bankfund_trans));
		navRight = (TextView) root.findViewById(R.id.nav_right);
		navRight.setText(app.getString(R.string.nav_title_trans_check));

		bank2fundTv = (TextView) root.findViewById(R.id.bank2fund_tv);
		fund2bankTv = (TextView) root.findViewById(R.id.fund2bank_tv);

		root.findViewById(R.id.left_panel).setOnClickListener(this);
		navRight.setOnClickListener(this);
		bank2fundTv.setOnClickListener(this);
		fund2bankTv.setOnClickListener(this);

		// The bank-to-fund tab is selected by default.
		updateFragment(1);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Only children already attached are updated, so a tab never opened is not refreshed.
		if (pingAnBank2FundFragment != null
				&& pingAnBank2FundFragment.isAdded()) {
			pingAnBank2FundFragment.update();
		}
		if (pingAnFund2BankFragment != null
				&& pingAnFund2BankFragment.isAdded()) {
			pingAnFund2BankFragment.update();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.left_panel == id) {
			back();
		} else if (R.id.bank2fund_tv == id) {
			updateFragment(1);
		} else if (R.id.fund2bank_tv == id) {
			updateFragment(2);
		} else if (R.id.nav_right == id) {
			addPoint("click_yzzz_zzjl");
			BankFundTransHistoryActivity.gotoBankFundTransHistory(this
					.getActivity());
		}
	}

	/**
	 * Both tabs are cleared before one is marked, so exactly one is selected for flag 1 or 2. Any
	 * other flag leaves both unselected and changes no fragment.
	 */
	private void updateFragment(int flag) {
		bank2fundTv.setSelected(false);
		fund2bankTv.setSelected(false);
		switch (flag) {
		case 1:
			bank2fundTv.setSelected(true);
			bank2Fund();
			break;
		case 2:
			fund2bankTv.setSelected(true);
			fund2Bank();
			break;
		}
	}

	private void bank2Fund() {
		FragmentManager fm = getChildFragmentManager();
		String tag = "pingAnBank2FundFragment";
		Fragment fg = fm.findFragmentByTag(tag);
		if (fg == null) {
			hideAll();
			FragmentTransaction ft = fm.beginTransaction();
			// 给容器添加fragment
			ft.add(R.id.trade_container, pingAnBank2FundFragment, tag);
			ft.addToBackStack("pingAnBank2FundFragment");
			ft.commitAllowingStateLoss();
			// Runs the add at once, so the next findFragmentByTag with this tag finds the child
			// instead of adding it a second time.
			fm.executePendingTransactions();
		} else {
			hideAll();
			// Uses the instance the manager holds, which after recreation differs from the one
			// built in onCreateView, so later update and show calls reach the attached fragment.
			pingAnBank2FundFragment = (BaseFragment) fg;
			showFragment(pingAnBank2FundFragment);
		}
	}

	private void fund2Bank() {
		FragmentManager fm = getChildFragmentManager();
		String tag = "pingAnFund2BankFragment";
		Fragment fg = fm.findFragmentByTag(tag);
		if (fg == null) {
			hideAll();
			FragmentTransaction ft = fm.beginTransaction();
			// 给容器添加fragment
			ft.add(R.id.trade_container, pingAnFund2BankFragment, tag);
			ft.addToBackStack("pingAnFund2BankFragment");
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		} else {
			hideAll();
			pingAnFund2BankFragment = (BaseFragment) fg;
			showFragment(pingAnFund2BankFragment);
		}
	}

	/**
	 * Hides every child, including the one about to be shown. The show then runs in its own later
	 * transaction.
	 */
	private void hideAll() {
		FragmentManager fm = getChildFragmentManager();
		List<Fragment> frgs = fm.getFragments();
		if (frgs != null && frgs.size() != 0) {
			FragmentTransaction ft = fm.beginTransaction();

			for (Fragment fg : frgs) {
				ft.hide(fg);
			}

			ft.commitAllowingStateLoss();
		}
	}

	private void showFragment(Fragment fg) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.show(fg);
		ft.commitAllowingStateLoss();
	}
}
