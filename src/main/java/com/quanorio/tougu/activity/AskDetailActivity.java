/*
 * Builds a web view in code, turns on JavaScript and loads the ask-detail path on the adviser host
 * with the id appended, e.g. id 42 loads "/ask/detail/42". The request carries the headers from
 * HttpHeaderUtils. gotoAskDetail is the entry point that sets the id; without that extra, id 0 is
 * loaded.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.views.JRJWebView;

import unnamed.ApiHost;
import unnamed.HttpHeaderUtils;

/**
 * A question and its advisers' answers (extra "id", the ask id): the adviser site's H5 page.
 */
public class AskDetailActivity extends BaseActivity {

	public static void gotoAskDetail(Context context, int askId) {
		Intent intent = new Intent(context, AskDetailActivity.class);
		intent.putExtra("id", askId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JRJWebView webView = new JRJWebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		setTitle("问答详情");
		webView.loadUrl(ApiHost.ITOUGU_JRJ_COM_CN + "/ask/detail/" + getIntent().getIntExtra("id", 0),
				HttpHeaderUtils.getHeaders(true));
	}
}
