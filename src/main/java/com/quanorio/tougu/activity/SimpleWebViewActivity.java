/*
 * Shows a web page under the activity's title bar: the intent extras give the address, title and
 * optional right button, onCreate sets up the WebView, and onLoad or onNewIntent then loads the
 * address. Setup order matters because getIntentData must fill url before initWebViewSetting, and
 * the NativeH5Bridge must exist before offerBridgeTo exposes it. Each page start decides again
 * whether the "jrj" bridge is offered, based on the page host. The progress bar mixes real WebView
 * progress with a timer that creeps toward 80. onDestroy stops that timer, destroys the WebView
 * and unregisters the password-confirm receiver, which refreshes the trade bridge while it is
 * registered.
 */
package com.quanorio.tougu.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quanorio.stock.trade.native_h5.NativeH5Operator;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.views.JRJWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityDownloadListener;
import unnamed.AppLogger;
import unnamed.CookieUtils;
import unnamed.HttpHeaderUtils;
import unnamed.NativeH5Bridge;
import unnamed.NetworkUtils;
import unnamed.RequestParamData;

/**
 * 网页页面，包含title，处理右边按钮
 */
public class SimpleWebViewActivity extends BaseActivity implements NativeH5Operator.WebViewJSCallBack, NativeH5Bridge.WebViewLoginListener {
    private final static String TAG = "SimpleWebViewActivity";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_RIGHT_TITLE = "right_title";
    public static final String BUNDLE_SHOW_RIGHT = "showright";
    /* 跳转登录界面的请求码 */
    public static final int REQUEST_CODE_LOGIN = 0x101;
    protected JRJWebView webView;
    protected ProgressBar progressbar;
    protected String title;
    protected String rightTitle;
    private boolean showRight;
    protected String url;
    protected RequestParamData paramData;
    // 页面初始化title,控制是否从页面加载完成回调回去title
    protected boolean getPageTitle = true;
    /**
     * Intent extra key for getPageTitle; getIntentData defaults it to true when the extra is
     * absent, so page titles replace the passed title unless a caller sends false.
     */
    public static final String GET_PAGE_TITLE = "GET_PAGE_TITLE";
    /**进度条计时器*/
    private Timer timer = new Timer();
    
    private LinearLayout webViewRoot;

    @Override
    @SuppressLint("SetJavaScriptEnabled") @JavascriptInterface @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ask_detail_web);
        // Runs before initWebViewSetting because offerBridgeTo there reads url; a null url makes
        // getIntentData call finish, but setup still continues and offerBridgeTo then removes the
        // bridge.
        getIntentData();
        
        webViewRoot = (LinearLayout) findViewById(R.id.webview_root);
        progressbar = (ProgressBar) findViewById(R.id.myprogress);
        progressbar.setVisibility(View.GONE);
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_states));	
        webView = (JRJWebView) findViewById(R.id.webview);
        
        initWebViewSetting();
        
        //注册接收交易密码确认成功通知
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("ACTION_PASSWORD_CONFIRM_SUCCESS");//action与接收器相同 
		CommenUtils.registerAppReceiver(this, receiveBroadCast, filter);

		// Lets onDestroy unregister the receiver exactly once.
		mIsRegisted = true;
    }

    @Override
    protected void onLoad() {
    	super.onLoad();
    	// Loading waits until onLoad, after onCreate has built the WebView and its clients.
    	handleUrl();
    }

	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so getIntentData reads the new extras rather than the ones
		// from the first launch.
		setIntent(intent);
		getIntentData();
		handleUrl();
    }

    //设置webView内容和属性
    protected void initWebViewSetting(){
    	webView.getSettings().setJavaScriptEnabled(true);
		//设置布局算法
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		String uaStr = webView.getSettings().getUserAgentString();
		Log.v("nhc","ua->"+uaStr);
		//设置WebViewClient
        webView.setWebViewClient(this.getWebViewClient());
        //设置WebChromeClient
        webView.setWebChromeClient(this.getWebChromeClient());
        //设置使用哪个客户端接收下载链接
        webView.setDownloadListener(new ActivityDownloadListener(this));
        
        // The bridge is created before offerBridgeTo, which adds this object to the WebView. The
        // activity is registered as both the login listener and the target for JavaScript
        // callbacks.
        nativeH5Operator = new NativeH5Bridge(this);
        nativeH5Operator.setWebViewOnLoginInterface(this);
        nativeH5Operator.getTradeNativeH5Operator().setWebViewJSCallBack(this);
        //注册javascript接口
        offerBridgeTo(webView, url);
    }

    /** Hosts of the app's own pages: only their pages get the "jrj" bridge. */
    private static final String[] APP_DOMAINS = {"advisor.example", "portal.example", "app.example", "quotes.example", "stockapp.example", "broker.example", "fintrade.example", "quanorio.com.cn"};

    /**
     * Offers the "jrj" bridge to a page that starts loading when it is an http(s) page on one of
     * the app's own hosts, and takes the bridge away from any other page.
     */
    protected void offerBridgeTo(WebView view, String pageUrl) {
        // A null address is parsed as "", which has no scheme or host, so the bridge is removed.
        Uri uri = Uri.parse(pageUrl == null ? "" : pageUrl);
        // The host is lowercased so the domain comparisons below ignore case.
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ENGLISH);
        boolean own = false;
        // Only http and https qualify, so ftp or file pages never get the bridge, even on a listed
        // host.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            for (String domain : APP_DOMAINS) {
                // A host matches a listed domain exactly or as a subdomain. For example,
                // "m.quanorio.com.cn" matches because it ends with ".quanorio.com.cn", while
                // "xquanorio.com.cn" does not, because the dot is required.
                own = own || host.equals(domain) || host.endsWith("." + domain);
            }
        }
        // This runs at setup and again from onPageStarted, so navigating from an own page to
        // another host takes the bridge away.
        if (own) {
            view.addJavascriptInterface(nativeH5Operator, "jrj");
        } else {
            view.removeJavascriptInterface("jrj");
        }
    }
    
    
    private NativeH5Bridge nativeH5Operator;
    /**
     * 回调网页中的js方法
     */
	@Override
	public void callbackJS(final String callbackMethod, final String result) {
		// The script is posted to the WebView's thread because callbacks may arrive on other
		// threads. webView is checked again inside the Runnable because onDestroy may set it to
		// null first. For example, callbackMethod "onPay" with result "ok" loads
		// javascript:onPay('ok').
		if (webView != null) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					Log.i("test", "callbackJS str: javascript:" + (callbackMethod + "('" + result + "')"));
					if (webView != null) {
						webView.loadUrl("javascript:" + (callbackMethod + "('" + result + "')"));
					}
				}
			});
		}
	}
    //设置一个WebViewClient为接收网页的请求等
    protected WebViewClient getWebViewClient() {
        // Built as an inner instance so the client can reach the activity's progress bar, title
        // and loading views.
        return this.new SimpleWebViewClient(webView);
    }
    //设置一个WebChromeClient为帮助WebView处理Javascript的处理不响应等 
    protected WebChromeClient getWebChromeClient() {
        return this.new SimpleWebChromeClient(webView);
    }
    
	/***
	 * 网页请求登录时，保存返回地址并跳转到登录界面
	 */
	@Override
	public void onWebViewLogin(String returnUrl) {
		// A null returnUrl is ignored, so no login screen opens.
		if (returnUrl != null) {
			RequestParamData requestParamData = new RequestParamData();
			Map<String, String> paramIntent = new HashMap<String, String>();
			//如果需要区分webview 这里可以设置为不同的key-value
			paramIntent.put("returnUrl", returnUrl); 
			requestParamData.setParamData(paramIntent);
			// The return address is kept in the paramData field so it is still available after the
			// login activity returns.
			paramData = requestParamData;
			gotoLoginActivity();
		}
	}

	//跳转到登录
	protected void gotoLoginActivity(){
		Intent loginIntent = new Intent(getContext(), NewLoginActivity.class);
		startActivityForResult(loginIntent,REQUEST_CODE_LOGIN);
	}
    
    private void getIntentData(){
        url = getIntent().getStringExtra(BUNDLE_URL);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        rightTitle = getIntent().getStringExtra(BUNDLE_RIGHT_TITLE);
        // Both booleans come with defaults: the right button is hidden unless requested, and page
        // titles are used unless disabled.
        showRight = getIntent().getBooleanExtra(BUNDLE_SHOW_RIGHT, false);
        getPageTitle = getIntent().getBooleanExtra(GET_PAGE_TITLE, true);
        setTitle(title);
        // The right button gets its text and this activity as its click listener only when
        // showRight is set; otherwise its text is cleared.
        if(showRight){
            titleRight2.setText(rightTitle);
            titleRight2.setOnClickListener(this);
        }else {
            titleRight2.setText("");
        }
        if(url == null){
            AppLogger.error(TAG, "invalid url");
            finish();
        }else {
            if(!url.startsWith("http://")
                    && !url.startsWith("https://")
                    && !url.startsWith("ftp://")
                    && !url.startsWith("file://")){
                url = "http://" + url;
            }
            Log.v(TAG,"url->"+url);
        }
    }

    protected void handleUrl(){
        // HtmlUtils classifies the address; when it returns null, nothing is loaded and the
        // activity stays open.
        HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(url);
        if(clickSpanBean != null){
            if(HtmlUtils.TypeClick.URL == clickSpanBean.type){
                // The loading indicator is shown only when online, which matches onPageFinished
                // hiding it only when online.
                if (NetworkUtils.isConnected(this)) {
    				showLoading(null);
    			}
				// Cookies are set before the load so the first request already carries them.
				CookieUtils.setCookies(url);
    			// 注入标识加载页面
				webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
            }else {
                // A non-page target is handed to HtmlUtils and this screen closes, since there is
                // nothing to show here.
                HtmlUtils.handleOnClick(this.getContext(), clickSpanBean);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when there is
        // no earlier page.
        if(webView != null && checkGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    public boolean checkGoBack(){
        if(webView != null){
            return webView.canGoBack();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first left button behaves like Back, while the second closes the screen
            // regardless of the WebView history.
            case R.id.title_left1: {
                this.onBackPressed();
            }break;
            case R.id.title_left2: {
                this.finish();
            }break;
        }
    }

    @Override
    public void onDestroy() {
    	// The task and timer are cancelled first so no queued tick touches the progress bar after
    	// teardown.
    	if (task != null) {
    		task.cancel();
    		task = null;
    	}
    	timer.cancel();
    	 // The WebView is set to null after it is destroyed, which is what the null checks in
    	 // callbackJS and checkGoBack rely on.
    	 if (webView != null) {
    		webView.destroy();
    		if (webViewRoot != null) {
    			webViewRoot.removeAllViews();
    		}
			webView = null;
		}
    	if (mIsRegisted) {
    		if (receiveBroadCast != null) {
    			unregisterReceiver(receiveBroadCast);
    			mIsRegisted = false;
			}
		}
    	super.onDestroy();
    }
    
    /**布局监听*/
    public interface LayoutExchangeListener {
    	/**
    	 * Receives the WebView width and height captured in onPageFinished, 500 ms after the page
    	 * finishes.
    	 */
    	public void onLayoutChanger(int w, int h);
    }
    LayoutExchangeListener layoutExchangeListener;
    
	public LayoutExchangeListener getLayoutExchangeListener() {
		return layoutExchangeListener;
	}

	public void setLayoutExchangeListener(LayoutExchangeListener layoutExchangeListener) {
		this.layoutExchangeListener = layoutExchangeListener;
	}
	
	/**简单的自定义webChromeClient*/
    public class SimpleWebChromeClient extends JRJWebView.JRJWebChromeClient {
        public SimpleWebChromeClient(JRJWebView webView) {
            // Qualified super call, needed because the parent client is an inner class of
            // JRJWebView.
            webView.super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        	boolean ret;
        	// An alert containing "举报成功" shows a dialog that cannot be dismissed by touching
        	// outside it. Its button closes this screen and confirms the JavaScript alert.
        	// Returning true stops the WebView's own alert, and all other messages get the default
        	// handling.
        	if(message.contains("举报成功")){
        		CustomDialog.Builder builder = new CustomDialog.Builder(
        				SimpleWebViewActivity.this);
        		builder.setMessage(message);
        		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				if(dialog != null){
        					dialog.dismiss();
        				}
        				SimpleWebViewActivity.this.finish();
        				//处理结果
        				result.confirm();
        			}
        		});
        		Dialog dialog = builder.create();
        		dialog.setCanceledOnTouchOutside(false);
        		dialog.show();
        		ret = true;
        	}else{
        		ret = super.onJsAlert(view, url, message, result);
        	}
        	return ret;
        }
    	
        @Override
        public void onReceivedTitle(WebView view, String title) { 
		     super.onReceivedTitle(view, title); 
		     // When getPageTitle is false, the title passed in the intent is kept.
		     if( getPageTitle){
		    	 setTitle(title); 
		     }
        } 
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the creeping timer stops.
            if(newProgress == 100){
            	progressbar.setVisibility(View.GONE);
            	if (task != null) {
    				task.cancel();
    				task = null;
    			}
            }else{
            	// The first progress report while the bar is hidden starts it at 10, with a task
            	// that adds 1 every 200 ms up to 80. For example, going from 10 to 80 by the timer
            	// alone takes 70 ticks, or 14 seconds.
            	if(progressbar.getVisibility() == View.GONE){
            		progressbar.setVisibility(View.VISIBLE);
            		progressbar.setProgress(10);
            		// Cancelling any old task keeps only one ticking task on the shared timer.
            		if (task != null) {
        				task.cancel();
        				task = null;
        			}
            		task = new TimerTask() {
            			@Override
            			public void run() {
            				SimpleWebViewActivity.this.runOnUiThread(new Runnable() {
            					@Override
            					public void run() {
            						if (progressbar.getProgress() < 80) {
            							progressbar.setProgress(progressbar.getProgress() + 1);
            						}
            					}
            				});
            			}
            		};
            		timer.schedule(task, 0, 200);
            	}
        			progressbar.setVisibility(View.VISIBLE);
        			// Real progress only raises the bar, so if the timer has reached 35 and the
        			// WebView reports 30, the bar stays at 35.
        			if (progressbar.getProgress() < newProgress)
        				progressbar.setProgress(newProgress);	
            }
        }
    }
    
    /**
     * Shared by the chrome client, which schedules it, and onDestroy, which cancels it.
     */
    private TimerTask task;
    // 延迟隐藏加载框的Handler
    Handler mUpdateLoading = new Handler();
    /**简单的自定义webViewClient*/
    public class SimpleWebViewClient extends JRJWebView.JRJWebViewClient {
        public SimpleWebViewClient(JRJWebView webView) {
            webView.super();
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Every link loaded here asks getHeaders for the slow-load variant.
        	boolean slowLoad = true;
			//拨打电话
			if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
		    	Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		    	SimpleWebViewActivity.this.startActivity(intent);
		    }else{
		    	HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(url);
	            // Page links load in this WebView with the app headers. Other kinds go to
	            // HtmlUtils, and unlike handleUrl, the screen stays open.
	            if(HtmlUtils.TypeClick.URL == clickSpanBean.type){
	            		view.loadUrl(url, HttpHeaderUtils.getHeaders(slowLoad));
	            }else {
	            	HtmlUtils.handleOnClick(SimpleWebViewActivity.this.getContext(), clickSpanBean);
	            }
		    }
            // Always returning true means the WebView never follows a link by itself, so every
            // navigation passes through this method.
            return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bridge decision is checked again for every page, including redirects and history
            // moves.
            offerBridgeTo(view, url);
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if( getPageTitle){
            	String pageTitle = view.getTitle();
            	// A null page title becomes an empty title instead of keeping the previous one.
            	if(pageTitle == null){
            		pageTitle = "";
            	}
            	setTitle(pageTitle);
            }
            // Image loading is switched on after the page finishes if it was off.
            if(!view.getSettings().getLoadsImagesAutomatically()){
            	view.getSettings().setLoadsImagesAutomatically(true);
            }
            // The size is captured now and passed to the listener after the delay.
            final int w = view.getWidth();
            final int h = view.getHeight();
            if(NetworkUtils.isConnected(SimpleWebViewActivity.this)){
    			// The loading indicator is hidden 500 ms after the page finishes, only when
    			// online, in line with handleUrl showing it only when online.
    			mUpdateLoading.postDelayed(new Runnable() {
						@Override
						public void run() {
				            hideLoading(true);
							if(layoutExchangeListener != null){
								layoutExchangeListener.onLayoutChanger(w, h);
							}
						}
					}, 500);
            }
        }
        
		@Override
		public void onReceivedError(final WebView webView, final int errorCode,final String description, final String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			AppLogger.error(TAG, "onReceivedError errorCode->" + errorCode+ " description->" + description+ " failingUrl->" + failingUrl);
			// A blank page with a fixed title replaces the WebView's own error page.
			webView.loadDataWithBaseURL(null,"<html><head><title>示例应用-示例平台</title></head><body></body></html>", "text/html", "utf-8", null);
			content.setVisibility(View.GONE);
			loadVg.setVisibility(View.VISIBLE);
			loadIv.setBackgroundResource(R.drawable.icon_nonet);
			loadTv.setText("网络连接异常，请点击屏幕重试");
			loadVg.setClickable(true);
			// Tapping the error view reloads the failing address and restores the content area;
			// the click handler uses the callback's WebView parameter, not the field.
			loadVg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 再次连接
					webView.loadUrl(failingUrl);
					loadVg.setVisibility(View.GONE);
					content.setVisibility(View.VISIBLE);
				}
			});
		}
        
        @Override
        public boolean shouldOverrideKeyEvent(WebView view,KeyEvent event) {
        	// Passes key handling to the parent client unchanged.
        	return super.shouldOverrideKeyEvent(view, event);
        }
    }
    
    private boolean mIsRegisted; // 是否已注册广播接收器
	/**
	 * 交易密码确认成功后，接收通知
	 */
	private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the action from the filter registered in onCreate triggers a refresh of the
			// trade bridge.
			if (intent != null && "ACTION_PASSWORD_CONFIRM_SUCCESS".equals(intent.getAction())) {
				if (nativeH5Operator != null) {
					nativeH5Operator.refreshTradeNativeH5Operator();	
				}
			}
		}
	};
}
