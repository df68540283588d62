package com.quanorio.tougu.activity;

import android.os.Bundle;

import com.quanorio.tougu.views.JRJWebView;

import unnamed.ApiHost;
import unnamed.HttpHeaderUtils;

/**
 * An adviser's rise/fall call on a stock (extras jg_param_id, jg_stock_name, BUNDLE_PARAM_TOUGUNAME
 * ...): the adviser site's H5 page of the call.
 */
public class JianguDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JRJWebView webView = new JRJWebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		setTitle(getIntent().getStringExtra("jg_stock_name"));
		setTitle2(getIntent().getStringExtra("BUNDLE_PARAM_TOUGUNAME"));
		webView.loadUrl(ApiHost.ITOUGU_JRJ_COM_CN + "/jiangu/detail/" + getIntent().getLongExtra("jg_param_id", 0),
				HttpHeaderUtils.getHeaders(true));
	}
}
