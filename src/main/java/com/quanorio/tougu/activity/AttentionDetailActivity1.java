package com.quanorio.tougu.activity;

import android.os.Bundle;

import com.quanorio.tougu.views.JRJWebView;

import unnamed.ApiHost;
import unnamed.HttpHeaderUtils;

/**
 * An adviser's opinion (extra param_id, title param_title): the page at detail_url, else the
 * adviser site's H5 page of the opinion.
 */
public class AttentionDetailActivity1 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JRJWebView webView = new JRJWebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("param_title"));
		String url = getIntent().getStringExtra("detail_url");
		if (url == null) {
			url = ApiHost.ITOUGU_JRJ_COM_CN + "/view/mobile/" + getIntent().getIntExtra("param_id", 0) + ".jspa";
		}
		webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
	}
}
