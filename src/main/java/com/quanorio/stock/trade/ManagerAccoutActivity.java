package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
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
		ManagerAccountFragment frag = new ManagerAccountFragment();
		frag.setManageMode(true);
		// commitAllowingStateLoss does not throw if state was already saved.
		getSupportFragmentManager().beginTransaction().add(IdRes.container, frag, "manageraccount")
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {

	}
}
