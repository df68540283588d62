package com.quanorio.tougu.views;

import android.content.Context;
import android.webkit.WebView;

/**
 * Has no (Context, AttributeSet) constructor, so it cannot be inflated from an XML layout.
 */
public class JRJWebView extends WebView
{
    public JRJWebView(Context context) {
        super(context);
    }
}
