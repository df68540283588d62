package com.quanorio.stock.trade.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanorio.stock.trade.widgets.WebViewStub;

import java.util.HashMap;
import java.util.Map;

/**
 * A trade page that may show the broker's H5 page in its own web view; the back key goes back in
 * the page's history first.
 */
public class SimpleWebViewFragment extends SimpleWebTradeFragment implements View.OnKeyListener {

	protected WebViewStub webViewStub;
	protected WebView webView;
	protected WebViewClient webViewClient = new WebViewClient();
	protected WebChromeClient webChromeClient = new WebChromeClient();

	/**
	 * Loads the broker's cancel page into the web view.
	 */
	protected void doPreWithdraw() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("demand", "WITHDRAW");
		requestTradeUrl(params, new UrlCallback() {
			@Override
			public void onUrl(String url) {
				webView.loadUrl(url);
			}
		});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
