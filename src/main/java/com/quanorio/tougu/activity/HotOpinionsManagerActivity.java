package com.quanorio.tougu.activity;

import android.os.Bundle;

import unnamed.ApiHost;

/**
 * Stands in for the hot-opinions screen, which the first commit does not have: the hottest
 * opinions of a label (extra DEFAULT_LABEL_ID) as the adviser site's H5 page.
 */
public class HotOpinionsManagerActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(BUNDLE_TITLE, "热门观点");
		getIntent().putExtra(BUNDLE_URL, ApiHost.ITOUGU_JRJ_COM_CN + "/view/hot.html?label=" + getIntent().getStringExtra("DEFAULT_LABEL_ID"));
		super.onCreate(savedInstanceState);
	}
}
