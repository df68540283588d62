/*
 * Shows one news link in a web view. gotoActivity packs the title and url as extras, and onCreate
 * reads them back to set the screen title and load the page with the headers from HttpHeaderUtils.
 */
package com.quanorio.tougu.module.optionalstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.views.JRJWebView;

import unnamed.HttpHeaderUtils;

/**
 * A news item of the user's stocks: the H5 page at the given url under the given title.
 */
public class OptionalStockNewsDetailActivity extends BaseActivity {

	private JRJWebView webView;

	public static void gotoActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, OptionalStockNewsDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new JRJWebView(this);
		// JavaScript is switched on before the load, so scripts on the page run from the first
		// request.
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("url"), HttpHeaderUtils.getHeaders(true));
	}
}
