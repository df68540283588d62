/*
 * Shows a page in a JavaScript-enabled WebView; loadPage is the hook subclasses override to change
 * how the URL is requested. oninitView runs before loadPage, so webView is already set when the
 * hook receives it. The title-bar back button steps back through web history before it closes the
 * screen.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * A trade web page: the "title" and "url" extras, under the trade title bar.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_webview);
		oninitView();
		loadPage(webView, getIntent().getStringExtra("url"));
	}

	protected void oninitView() {
		((TextView) findViewById(R.id.nav_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.left_panel).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links load inside this WebView rather than being handed to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
	}

	protected void loadPage(WebView webView, String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_panel) {
			// For example, after following one link, the first tap returns to the first page and
			// the second tap closes the screen.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		// Only a non-activity context needs NEW_TASK; an activity context starts the page in its
		// own task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
