/*
 * Activity shell whose click handler is empty, so clicks have no effect.
 */
package com.quanorio.stock.trade.openactivitys;

import android.view.View;

import com.quanorio.stock.trade.BaseActivity;

/**
 * 优化登录
 */
public class LoginActivityNew extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
