package com.quanorio.tougu.activity;

import android.os.Bundle;

import unnamed.ApiHost;

/**
 * Stands in for the opinion-detail screen, which the first commit does not have: an opinion and
 * its comments (extras param_title, param_id) as the adviser site's H5 page.
 */
public class AttentionDetailActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(BUNDLE_TITLE, getIntent().getStringExtra("param_title"));
		getIntent().putExtra(BUNDLE_URL, ApiHost.ITOUGU_JRJ_COM_CN + "/view/detail/" + getIntent().getIntExtra("param_id", 0));
		super.onCreate(savedInstanceState);
	}
}
