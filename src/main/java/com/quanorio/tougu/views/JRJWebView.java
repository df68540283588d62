package com.quanorio.tougu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view, with the clients its pages are given.
 */
public class JRJWebView extends WebView
{
    public JRJWebView(Context context) {
        super(context);
    }

    public JRJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base of the page clients: pages load inside this view.
     */
    public class JRJWebViewClient extends WebViewClient {
    }

    /**
     * The base of the chrome clients: alerts and titles as the platform shows them.
     */
    public class JRJWebChromeClient extends WebChromeClient {
    }
}
