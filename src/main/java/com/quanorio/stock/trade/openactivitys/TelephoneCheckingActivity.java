/*
 * Activity shell whose click handler is empty, so clicks are ignored.
 */
package com.quanorio.stock.trade.openactivitys;

import android.view.View;

import com.quanorio.stock.trade.BaseActivity;

/**
 * 开户
 */
public class TelephoneCheckingActivity extends BaseActivity implements View.OnClickListener {

	

	@Override
	public void onClick(View v) {

	}
}
