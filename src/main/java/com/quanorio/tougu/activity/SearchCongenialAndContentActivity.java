package com.quanorio.tougu.activity;

import android.os.Bundle;

/**
 * The discover page's search: advisers by a keyword typed in its search bar.
 */
public class SearchCongenialAndContentActivity extends SearchCongenialResultActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("BINDLE_PARAM_TYPE", "adviser");
		getIntent().putExtra("BINDLE_PARAM_SHOWSEARCHBAR", true);
		super.onCreate(savedInstanceState);
	}
}
