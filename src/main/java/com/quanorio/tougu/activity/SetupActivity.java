package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * The settings screen that the mine page opens. A plain screen: the app's settings page is not in
 * the first commit.
 */
public class SetupActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设置");
	}
}
