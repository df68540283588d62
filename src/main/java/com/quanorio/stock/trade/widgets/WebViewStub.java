package com.quanorio.stock.trade.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds a web view that is made the first time it is asked for.
 */
public class WebViewStub extends FrameLayout {

	private WebView webView;

	public WebViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView getWebView() {
		if (webView == null) {
			webView = new WebView(getContext());
			addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		return webView;
	}
}
