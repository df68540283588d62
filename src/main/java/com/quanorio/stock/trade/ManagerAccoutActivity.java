package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;

import unnamed.AccountManagerFragment;
import unnamed.IdRes;
import unnamed.LayoutRes;

/**
 * Hosts an AccountManagerFragment in manage mode inside the container.
 */
public class ManagerAccoutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.trade_activity_main);
		AccountManagerFragment frag = new AccountManagerFragment();
		frag.setManageMode(true);
		// commitAllowingStateLoss does not throw if state was already saved.
		getSupportFragmentManager().beginTransaction().add(IdRes.container, frag, "manageraccount")
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {

	}
}
