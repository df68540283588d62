/*
 * Hosts a MybrokerFragment in the trade container, handing it three string extras from the
 * launching intent before adding it under the tag "MybrokerFragment".
 */
package com.quanorio.stock.trade;

import android.os.Bundle;

import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.tougu.R;

public class MybrokerActivity extends BaseActivity {
	private static final String TAG = MybrokerActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_activity_main);
		MybrokerFragment frag = new MybrokerFragment();
		// The extras map as follows: "accountid" goes to the account code, "brokerid" to the fund
		// code, and "tradeway" to the branch code. A missing extra passes null, because
		// getStringExtra returns null for absent keys.
		frag.setAccountCode(MybrokerActivity.this.getIntent().getStringExtra("accountid"));
		frag.setFundCode(MybrokerActivity.this.getIntent().getStringExtra("brokerid"));
		frag.setBranchCode(MybrokerActivity.this.getIntent().getStringExtra("tradeway"));
		getSupportFragmentManager().beginTransaction().add(R.id.container, frag, "MybrokerFragment")
				.commitAllowingStateLoss();
	}

}
