package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * A screen whose layout brings its own title bar: the base screen without the base title bar.
 */
public class SimpleBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitle();
	}
}
