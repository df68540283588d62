/*
 * Dialog that hosts a WebView sized from the screen width, for showing pages in a popup.
 * Construction inflates the layout and configures the WebView: JavaScript on, a NativeWindowBridge
 * exposed to scripts under closeNativeWindow, storage and caching on, and client, chrome and
 * download handlers that each receive this dialog. onLoad sends URL-type links to the WebView with
 * request headers and passes every other link type to HtmlUtils. The public context field holds
 * the owning activity, through which gotoLoginActivity starts NewLoginActivity.
 */
package com.quanorio.tougu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.utils.HtmlUtils;

import unnamed.HttpHeaderUtils;
import unnamed.NativeWindowBridge;
import unnamed.PopupChromeClient;
import unnamed.PopupDownloadListener;
import unnamed.PopupWebViewClient;

public class PopupDialog extends Dialog {
	/**
	 * Name under which page JavaScript sees the bridge; it is a mutable static, so a change
	 * affects only dialogs built afterwards.
	 */
	public static String ClOSE_NATIVE_WINDOW = "closeNativeWindow";

	@SuppressWarnings("unused")
	private static final String TAG = "PopupDialog";

	public Activity context;
	private WebView webView;

	/**
	 * Field initialisers run after the Dialog constructor and before initView, so these clients
	 * exist when initView attaches them.
	 */
	WebViewClient webViewClient = new PopupWebViewClient(this);
	WebChromeClient webChromeClient = new PopupChromeClient(this);

	public PopupDialog(Activity context) {
		// The private constructor applies the BaseDialog theme, stores context and builds the
		// whole view.
		this(context, R.style.BaseDialog);
		this.context = context;
	}

	private PopupDialog(Activity context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}

	private void initView() {
		View base = LayoutInflater.from(context).inflate(
				R.layout.activity_ask_detail_web, null);
		setContentView(base);
		LinearLayout rl = (LinearLayout) base.findViewById(R.id.webview_root);

		webView = (WebView) base.findViewById(R.id.webview);
		setCanceledOnTouchOutside(false);

		webView.getSettings().setJavaScriptEnabled(true);
		// 设置js交互win对象
		webView.addJavascriptInterface(new NativeWindowBridge(this),
				ClOSE_NATIVE_WINDOW);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // android 支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
		
		
		webView.setWebViewClient(webViewClient);
		
		// Images load automatically only on KitKat and later; on older versions automatic image
		// loading is turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.setWebChromeClient(webChromeClient);
		webView.setDownloadListener(new PopupDownloadListener(this));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dialog is centred vertically, and the size set below is in absolute pixels.
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        Window win = this.getWindow();  
        WindowManager.LayoutParams param=win.getAttributes();  
        context.getResources().getDisplayMetrics();
        // Width is 90% of the screen width and height is 4/3 of that width, with integer
        // truncation at each step: a 1080-pixel-wide screen gives 972 by 1296. Height ignores the
        // screen height.
        param.width= dm.widthPixels*9/10;//宽度按屏幕大小的百分比  
        param.height=((dm.widthPixels*9/10)*4)/3;//高度按屏幕大小的百分比  
        win.setAttributes(param);  
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Cookies are accepted, but session cookies are cleared each time a dialog is built.
		cookieManager.removeSessionCookie();
	}
	

	/**
	 * The login screen is started from the owning activity; this method leaves the dialog open.
	 */
	public final void gotoLoginActivity(Bundle b) {

		Intent intent = new Intent(this.getContext(), NewLoginActivity.class);
		context.startActivity(intent);
	}
	

	/**
	 * 加载URL，非URL类型的链接交给HtmlUtils处理
	 * 
	 * @param url
	 */
	public void onLoad(String url) {
		HtmlUtils.ClickSpanBean csb = HtmlUtils.getClickSpanBean(url);
		
		// Only the URL type reaches the WebView, carrying the headers from getHeaders(true);
		// HtmlUtils handles the rest using the dialog's context.
		if(HtmlUtils.TypeClick.URL == csb.type)
			webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
		else HtmlUtils.handleOnClick(getContext(), csb);
	}

	/*
	 * 获取屏幕的宽
	 */
	public int getWinWidth(Context context) {
		// Both size helpers read the default display of the context passed in, not of the owning
		// activity, and return raw pixel counts.
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	/*
	 * 获取屏幕的高
	 */
	public int getWinHeight(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	@Override
	public void show() {
		super.show();

	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

}
