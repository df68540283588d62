package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * The about screen that the mine page opens. A plain screen: the app's about page is not in the
 * first commit.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关于");
	}
}
