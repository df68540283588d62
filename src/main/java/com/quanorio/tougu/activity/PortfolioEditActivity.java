package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * Editing a user portfolio (extra "portfolio_id"), opened from the portfolio screens. Only the
 * screen's frame is here: its form is not in the code.
 */
public class PortfolioEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("编辑组合");
	}
}
