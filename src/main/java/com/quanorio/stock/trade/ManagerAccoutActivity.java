/*
 * Hosts a ManagerAccountFragment that has been switched into manage mode, placed in the shared
 * trade container layout; onClick does nothing.
 */
package com.quanorio.stock.trade;

import android.os.Bundle;
import android.view.View;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.tougu.R;

public class ManagerAccoutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_activity_main);
		ManagerAccountFragment frag = new ManagerAccountFragment();
		frag.setManageMode(true);
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved, at the cost of possibly losing the transaction on restore.
		getSupportFragmentManager().beginTransaction().add(R.id.container, frag, "manageraccount")
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {

	}
}
