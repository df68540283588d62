/*
 * Activity shell whose click handler does nothing, so any clicks it receives are ignored.
 */
package com.quanorio.stock.trade.openactivitys;

import android.view.View;

import com.quanorio.stock.trade.BaseActivity;

/**
 * 完善个人资料
 */
public class CompletePersonInfoActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
