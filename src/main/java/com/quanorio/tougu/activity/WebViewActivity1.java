/*
 * Shows a web page from the launching Intent's URL and intercepts every navigation so that order,
 * login, share and download links are handled natively. webViewClient inspects each URL in a fixed
 * order of checks. Payment links become JSON requests through the confirm_* methods, and a
 * confirmed order broadcasts its result and closes the screen. Login and bind-mobile redirects
 * start other activities, and onActivityResult reloads the page or a saved returnUrl when they
 * return. SimpleWebChromeClient animates the progress bar through the shared timer and task
 * fields, which onDestroy tears down along with the WebView and the receiver. onLoad relies on url
 * and webView having been set in onCreate.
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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quanorio.stock.trade.service.download.NormalDownloadService;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.ShareDataBean;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.zuhe.ConfirmAliPayOrderResult;
import com.quanorio.tougu.net.result.zuhe.ConfirmOrderResult;
import com.quanorio.tougu.net.result.zuhe.ConfirmWXOrderResult;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.JRJWebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AliPayManager;
import unnamed.WXPayManager;
import unnamed.ShareInfo;
import unnamed.RequestHost;
import unnamed.ShareHelper;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.RequestParamData;
import unnamed.ActivityDownloadListener;
import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.NativeH5Bridge;
import unnamed.HttpHeaderUtils;
import unnamed.AccountUrls;
import unnamed.ApiUrls3;
import unnamed.JsonRequest;

public class WebViewActivity1 extends BaseActivity implements NativeH5Bridge.WebViewLoginListener {
    /**
     * Query fragment that marks a page as needing a bound mobile number: the user must be logged
     * in, and, when flagged as incomplete, bind a mobile number before the page is loaded.
     */
    private static final String NO_MOBILE_NEED_BIND = "updateUserTel=true";
    private static final String TAG = "WebViewActivity_TouGu";
    /**
     * Used both as a substring test on the URL and as the name of a query parameter whose value is
     * URL-encoded JSON with title, content, imgurl and url keys.
     */
    private static final String SHARE_KEY_WORDS = "share";
    public final static int PAY_GOOGS_TYPE_PORTFOLIO = 1;
    public final static int PAY_GOOGS_TYPE_NEICAN = 2;
    /**
     * Static and mutable, so its value is shared by every instance; this class only reads it, when
     * it adds it to the payment-success broadcast.
     */
    public static int PAY_GOODS_TYPE = -1;
    public final static String BUNDLE_GROUP_ID = "group_id";
    public final static String BUNDLE_PAY_TYPE = "pay_type";
    public final static String BUNDLE_PAY_GOODS_TYPE = "pay_goods_type";//支付商品类型
    public final static String BUNDLE_TITLE = "title";
    public final static String BUNDLE_URL = "url";
    public final static String BUNDLE_SHOW_RIGHT = "showright";
    public final static String GET_PAGE_TITLE = "GET_PAGE_TITLE";

    public static String ClOSE_NATIVE_WINDOW = "closeNativeWindow";

    /**
     * Login and bind-mobile results are handled identically in onActivityResult; the bind code is
     * 258.
     */
    private final static int REQUEST_CODE_LOGIN = 257;
    private final static int REQUEST_CODE_BIND_MOBILE = REQUEST_CODE_LOGIN + 1;
    private static final String REQUEST_PARAM_DATA = "REQUEST_PARAM_DATA";

    BottomShareDialog bottomShareDialog;
    private ShareHelper openShare;
    ShareDataBean shareObject;

    private boolean showRight;
    private String url;
    private String title;
    private boolean getPageTitle = true;
    private JRJWebView webView;

    private Request request;
    private ProgressBar progressbar;
    /**
     * Both are read from Intent extras and stay -1 when absent; the backconfirm branch uses them
     * to choose which group id to broadcast.
     */
    private int mClientPayType = -1;
    private long mGroupId = -1;

    /**
     * A single Timer thread serves every page load; task holds the current fake-progress tick,
     * which is replaced or cancelled by onProgressChanged, and the whole timer is cancelled in
     * onDestroy.
     */
    private Timer timer = new Timer();
    private TimerTask task;

    private ReceiveBroadCast receiveBroadCast;

    /**
     * Timestamps of the last accepted pay and share URLs, used to drop repeated navigations that
     * arrive within 500 ms and 1000 ms respectively.
     */
    private long lastRequestPayTime = 0;
    private long lastRequestShareTime = 0;

    /**
     * Query parameters of the URL that triggered a login or bind-mobile screen; onActivityResult
     * looks for a returnUrl entry in it.
     */
    RequestParamData paramData;

    private int flag = 0;
    /**
     * Posts the delayed hideLoading from onPageFinished on the main thread.
     */
    Handler mUpdateLoading = new Handler();

    /**
     * Receives the WebView's width and height 500 ms after a page finishes loading, but only while
     * the network is connected.
     */
    LayoutExchangeListener layoutExchangeListener;
    LinearLayout webviewRoot;

    WebViewClient webViewClient = new WebViewClient() {

        // Always returns true, so the WebView never follows a link by itself: each branch either
        // calls loadUrl with the extra headers or hands the URL to native code. The two
        // clientCallback and backconfirm blocks can return early; if they don't, control falls
        // through to the if/else chain below.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.v(TAG, "url->" + url + " object" + Thread.currentThread() + "_" + this);
            // 应用 内支付页面处理
            if (!StringUtils.isEmpty(url) && url.contains("/order/clientCallback.jspa?")) {

                // Takes the text after the first '?' and splits it into key=value pairs; for
                // "clientCallback.jspa?a=b&status=1" the pair "status=1" closes the screen.
                // Without status 1 the URL goes on to the later checks and is usually loaded.
                String[] params = url.substring(url.indexOf('?') + 1).split("&");
                if (params == null) {
                    return true;
                } else {
                    for (String param : params) {
                        String[] keyvalue = param.split("=");
                        if (keyvalue == null) {
                            continue;
                        }
                        if (keyvalue.length > 1 && "status".equals(keyvalue[0])) {
                            String status = keyvalue[1];
                            if (status.equalsIgnoreCase("1")) {
                                finish();
                                return true;
                            }
                        }
                    }
                }

            }
            // 应用 内支付页面处理
            if (!StringUtils.isEmpty(url) && url.contains("/order/backconfirm.jspa")) {
                // The whole URL is split on '&', not only the query, so for
                // "backconfirm.jspa?x=1&status=1" the pairs are the path with "x=1" and then
                // "status=1", which sets success.
                String[] params = url.split("&");
                if (params == null) {
                    return true;
                } else {
                    boolean success = false;
                    for (String param : params) {
                        String[] keyvalue = param.split("=");
                        if (keyvalue == null) {
                            continue;
                        }
                        if ("status".equals(keyvalue[0])) {
                            String status = keyvalue[1];
                            if (status.equalsIgnoreCase("1")) {
                                success = true;
                            }
                        }
                    }

                    // On success, GROUP_CHANGE_ACTION is broadcast with type 3 and the goods type.
                    // The group id comes from the extras when the pay type is 2 or 4 and a
                    // positive id was passed; otherwise it is the pid parsed from the activity's
                    // own url field. ACTION_PAY_SUCCESS follows, then the screen closes.
                    if (success) {
                        Intent intent = new Intent("GROUP_CHANGE_ACTION");
                        intent.putExtra("GROUP_CHANGE_ACTION_TYPE", 3);
                        intent.putExtra(BUNDLE_PAY_GOODS_TYPE, PAY_GOODS_TYPE);
                        if ((mClientPayType == 2 || mClientPayType == 4) && mGroupId > 0) {
                            intent.putExtra("GROUP_CHANGE_ACTION_ID", mGroupId);
                            sendBroadcast(intent);
                        } else {
                            intent.putExtra("GROUP_CHANGE_ACTION_ID", getGroupId());
                            sendBroadcast(intent);
                        }
                        sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
                        finish();
                        return true;
                    }
                }
            }


            // indexOf(...) > 0 requires the fragment to appear after position 0. A second pay URL
            // arriving within 500 ms is swallowed: last 1000, now 1300 gives a difference of 300
            // and is ignored, while now 1600 is handled. A difference of 0 within the same
            // millisecond is not throttled.
            if (!StringUtils.isEmpty(url) && url.indexOf("/order/pay.jspa") > 0) {
                long now = System.currentTimeMillis();
                if (0 < now - lastRequestPayTime && now - lastRequestPayTime < 500) {

                } else {
                    lastRequestPayTime = System.currentTimeMillis();
                    // /order/pay.jspa?orderId=4847271&payType=1
                    if (parserPaytype(url) == 1) {
                        confirm_CFT_Order(url);
                    } else if (parserPaytype(url) == 2) {
                        confirm_WX_Order(url);
                    } else if (parserPaytype(url) == 3) {
                        confirm_YHQ_Order(url);
                    }

                    else if (parserPaytype(url) == 4) {
                        confirm_AliPay_Order(url);

                    } else {
                        Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                        view.loadUrl(url, headers);
                    }
                }
            } else if (!StringUtils.isEmpty(url)
                    && (url.indexOf("/order/viewToPay.jspa") > 0
                    || url.indexOf("/order/signorder.jspa") > 0)) {
                // Order pages that carry the token-invalid marker refresh the access token and
                // then reload the activity's original url, not this link. Other order pages get
                // "&canPayType=" plus WXPayManager's pay-type string appended.
                if (url.indexOf("virtual/accessTokenInvalid") > 0) {
                    onAccessTokenFailure(view, WebViewActivity1.this.url, getContext(), WebViewActivity1.this);
                } else {
                    Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                    view.loadUrl(url + "&canPayType=" + WXPayManager.getInstance().getPayTypeStr(), headers);
                }
            } else if (!StringUtils.isEmpty(url) && url.startsWith("aitougu://tougu")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                MainActivity.dealBrowserIntent(WebViewActivity1.this, intent);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("app.advisor.example/ylb/tx.jspa") > 0) {
                String deestUrl = "https://8.advisor.example/m/app/finaguide.html";
                deestUrl = URLEncoder.encode(deestUrl);
                url = String.format("https://8.advisor.example/m/app/gateway.html?token=%s&userid=%s&url=%s", UserManager.getInstance().getAccessToken(), UserManager.getInstance().getUserId(), deestUrl);
                FinacialWebViewActivity.gotoWebViewActivity(getContext(), "盈利宝理财", url);
            } else if (!StringUtils.isEmpty(url) && (url.indexOf("app.advisor.example/?retCode=-1") > 0 || url.indexOf("virtual/accessTokenInvalid") > 0)) {
                onAccessTokenFailure(view, WebViewActivity1.this.url, getContext(), WebViewActivity1.this);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("virtual/passportLogin") > 0) {
                // When logged out, the link's query parameters are kept so that a returnUrl can be
                // opened after login; when logged in, the link loads directly.
                if (!UserManager.getInstance().isLogin()) {
                    paramData = getRequestParam(url);
                    gotoLoginActivity();
                } else {
                    Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                    view.loadUrl(url, headers);
                }
            } else if (!StringUtils.isEmpty(url) && url.endsWith(".apk") && isTrustedApkHost(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startDownload(url);
            } else {
                // For a logged-out user, login starts without saving paramData, so
                // onActivityResult later reloads the activity's url. A logged-in user whose
                // completion flag is "1" has the link's parameters saved and is sent to bind a
                // mobile number. Anyone else has the link loaded, and execution then continues to
                // the share check below.
                if (!StringUtils.isEmpty(url) && url.indexOf(NO_MOBILE_NEED_BIND) > 0) {
                    if (!UserManager.getInstance().isLogin()) {
                        gotoLoginActivity();
                        return true;

                    } else if (UserManager.getInstance().isLogin()&&UserManager.getInstance().getIsNeedComplete().equals("1")) {
                        paramData = getRequestParam(url);
                        gotoBindMobileActivity();
                        return true;
                    } else {
                        Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                        view.loadUrl(url, headers);
                    }
                }
                // Share links are throttled to one per 1000 ms. The share parameter is
                // URL-decoded, parsed as JSON and copied into a ShareInfo. A missing title,
                // content, imgurl or url key throws JSONException, so no dialog opens, and a
                // malformed URL skips sharing entirely.
                if (!StringUtils.isEmpty(url) && url.contains(SHARE_KEY_WORDS) && hasShareParam(url)) {  // 添加分享功能支持
                    long now = System.currentTimeMillis();
                    if (0 < now - lastRequestShareTime && now - lastRequestShareTime < 1000) {

                    } else {
                        lastRequestShareTime = System.currentTimeMillis();
                        try {
                            String queryString;
                            queryString = new URL(url).getQuery();
                            Map<String, String> queryParamMap = com.quanorio.stock.trade.utils.StringUtils.transToMapParams(queryString);
                            String shareJson = queryParamMap.get(SHARE_KEY_WORDS);
                            if (!StringUtils.isEmpty(shareJson)) {
                                try {
                                    shareJson = URLDecoder.decode(shareJson);
                                    JSONObject jsonObject = new JSONObject(shareJson);
                                    ShareInfo info = new ShareInfo();
                                    info.title = jsonObject.getString("title");
                                    info.summary = jsonObject.getString("content");
                                    info.imageUrl = jsonObject.getString("imgurl");
                                    info.targetUrl = jsonObject.getString("url");
                                    openShare.openShareDialog(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.v(TAG, "exception->" + e.getMessage());
                                }
                            }

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // HtmlUtils classifies the link: plain URL types are loaded with headers, and
                    // every other type is acted on natively by handleOnClick.
                    HtmlUtils.ClickSpanBean bean = HtmlUtils.getClickSpanBean(url);
                    if (HtmlUtils.TypeClick.URL == bean.type) {
                        Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                        view.loadUrl(url, headers);
                    } else {
                        HtmlUtils.handleOnClick(getContext(), bean);
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so such a page is never
            // displayed.
            handler.cancel();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The close button (titleLeft2) appears only when there is history to go back to,
            // which gives the user a way to leave without stepping back through every page.
            if (checkGoBack()) {
                titleLeft2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_web_close));
                titleLeft2.setVisibility(View.VISIBLE);
                titleLeft2.setOnClickListener(WebViewActivity1.this);
            } else {
                titleLeft2.setVisibility(View.GONE);
            }


            // The page's own title replaces the Intent title unless GET_PAGE_TITLE was passed as
            // false; a missing title becomes an empty string.
            if (getPageTitle) {
                String pageTitle = view.getTitle();
                if (pageTitle == null)
                    pageTitle = "";
                setTitle(pageTitle);
            }
            // Turns automatic image loading on after the first page finishes if it was off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // The size is captured now and made final so that the delayed runnable reports the
            // dimensions seen at the moment the page finished.
            final int w = view.getWidth();
            final int h = view.getHeight();
            // The loading overlay is hidden only when a network is connected; offline, it stays
            // until the error handling replaces it.
            if (NetworkUtils.isConnected(WebViewActivity1.this)) {
                mUpdateLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading(true);
                        if(layoutExchangeListener!=null)
                        {
                            layoutExchangeListener.onLayoutChanger(w,h);
                        }

                    }
                }, 500);


            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.error(TAG, "onReceivedError errorCode->" + errorCode + " description->" + description + " failingUrl->" + failingUrl);
            // -1 is WebViewClient.ERROR_UNKNOWN, which is treated as an expired token: the token
            // is refreshed and failingUrl is reloaded. Every other error code shows the no-network
            // overlay.
            if (errorCode == -1) {
                onAccessTokenFailure(view, failingUrl, getContext(), WebViewActivity1.this);
            } else {

                // Loading an empty document replaces the WebView's built-in error page; with a
                // null history URL the history entry becomes about:blank, which the back handling
                // checks for.
                view.loadDataWithBaseURL(null, "<html><head><title>示例应用-示例公司</title></head><body></body></html>", "text/html", "utf-8", null);
                content.setVisibility(View.GONE);
                loadVg.setVisibility(View.VISIBLE);
                loadIv.setBackgroundResource(R.drawable.icon_nonet);
                loadTv.setText("网络连接异常，请点击屏幕重试");
                loadVg.setClickable(true);
                // Tapping the overlay retries failingUrl and swaps the overlay back for the
                // content view.
                loadVg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.loadUrl(failingUrl);
                        loadVg.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    };

    /**
     * Converts dp to pixels with the display density and truncates the result: at density 2.5, 5
     * dp gives 12.5 and then 12 px.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        return (int) px;
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_detail_web);
        openShare = new ShareHelper(this);
        Intent intent = getIntent();

        url = intent.getStringExtra(BUNDLE_URL);
        title = intent.getStringExtra(BUNDLE_TITLE);
        getPageTitle = intent.getBooleanExtra(GET_PAGE_TITLE, true);
        showRight = intent.getBooleanExtra(BUNDLE_SHOW_RIGHT, false);
        mGroupId = intent.getLongExtra(BUNDLE_GROUP_ID, -1);
        mClientPayType = intent.getIntExtra(BUNDLE_PAY_TYPE, -1);

        AppLogger.error(TAG, "mClientPayType->" + mClientPayType + " mGroupId->" + mGroupId);
        setTitle(title);
        // The right title button becomes a help link only when BUNDLE_SHOW_RIGHT is true;
        // otherwise its text is cleared.
        if (showRight) {
            titleRight2.setText("帮助");
            titleRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncomeHelpWebViewActivity.gotoWebViewActivity(getContext(), "帮助", ApiUrls3.INCOME_HELP_URL);
                }
            });

        } else {
            titleRight2.setText("");
        }
        if (url == null) {
            AppLogger.error(TAG, "invalid url");
            finish();
        } else {
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")
                    && !url.startsWith("ftp://")
                    && !url.startsWith("file://")) {
                url = "http://" + url;
            }
            Log.v(TAG, "url->" + url);

            webviewRoot = (LinearLayout)findViewById(R.id.webview_root);
            progressbar = (ProgressBar) findViewById(R.id.myprogress);
            progressbar.setVisibility(View.GONE);
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
            initWebViewSetting();

            // The receiver closes this screen when another component broadcasts
            // GROUP_CHANGE_ACTION; it is unregistered in onDestroy.
            receiveBroadCast = new ReceiveBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("GROUP_CHANGE_ACTION");
            filter.addAction("ACTION_LOGIN_SUCCESS");
            registerReceiver(receiveBroadCast, filter);

            // Cookies are accepted and session cookies are cleared before the first page load.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
        }
    }


    /**
     * JavaScript is enabled and a NativeH5Bridge is exposed to page scripts under the name "jrj".
     * The bridge reports login requests back through onWebViewLogin. The client, chrome client and
     * download listener are attached here, before onLoad issues the first load.
     */
    private void initWebViewSetting() {
        webView = (JRJWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        Log.v("devlog", "ua->" + webView.getSettings().getUserAgentString());
        webView.setWebViewClient(webViewClient);
        NativeH5Bridge bridge = new NativeH5Bridge(this);
        bridge.setWebViewOnLoginInterface(this);
        webView.addJavascriptInterface(bridge, "jrj");
        webView.setWebChromeClient(new SimpleWebChromeClient(webView));
        webView.setDownloadListener(new ActivityDownloadListener(this));
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The initial URL is classified the same way as clicked links: a plain URL loads in the
        // WebView, and any other type is handled natively and the screen closes because there is
        // nothing to show.
        HtmlUtils.ClickSpanBean bean = HtmlUtils.getClickSpanBean(url);
        if (HtmlUtils.TypeClick.URL == bean.type) {
            if (NetworkUtils.isConnected(this)) {
                // The loading indicator is shown only when online, which matches onPageFinished
                // hiding it only when online.
                showLoading(null);
            }

            Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
            webView.loadUrl(url, headers);
        } else {
            HtmlUtils.handleOnClick(getContext(), bean);
            finish();
        }
    }


    /**
     * Reuses the running screen for a new URL. Only the title and url are re-read, so the group
     * id, pay type, showRight and GET_PAGE_TITLE keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        url = intent.getStringExtra(BUNDLE_URL);
        title = intent.getStringExtra(BUNDLE_TITLE);
        setTitle(title);
        if (url == null) {
            // A missing URL closes the screen, as it does in onCreate.
            AppLogger.error("AskDetailWebActivity", "invalid askId");
            finish();
        } else {
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")
                    && !url.startsWith("ftp://")) {
                url = "http://" + url;
            }
            HtmlUtils.ClickSpanBean bean = HtmlUtils.getClickSpanBean(url);
            if (HtmlUtils.TypeClick.URL == bean.type) {
                Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                webView.loadUrl(url, headers);
            } else {
                HtmlUtils.handleOnClick(getContext(), bean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from login or binding reloads the page even if
        // the user cancelled.
        if (REQUEST_CODE_LOGIN == requestCode || REQUEST_CODE_BIND_MOBILE == requestCode) {
            // With no saved parameters, the activity's own url reloads. A saved returnUrl is
            // URL-decoded as UTF-8 before loading, so "a%2Fb" becomes "a/b". paramData is not
            // cleared here, so later results reuse it.
            if (paramData == null) {
                Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                webView.loadUrl(url, headers);
            } else {
                if (paramData.getParamData() != null && paramData.getParamData().containsKey("returnUrl")) {
                    String returnUrl = paramData.getParamData().get("returnUrl");
                    if (!StringUtils.isEmpty(returnUrl)) {
                        String toOpenUrl = "";
                        try {
                            toOpenUrl = URLDecoder.decode(returnUrl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                        webView.loadUrl(toOpenUrl, headers);
                    }
                } else {
                    Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                    webView.loadUrl(url, headers);
                }
            }
        }
    }


    private void startDownload(String url) {
        NormalDownloadService.startDownloadService(this, url);
    }

    /**
     * Passes only when the host equals the fixed domain or ends with a dot plus that domain, so a
     * subdomain passes while "domain.other" fails; a URL without a host returns false.
     */
    private boolean isTrustedApkHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("advisor.example") || host.endsWith(".advisor.example"));
    }

    /**
     * Non-hierarchical URIs such as "mailto:" return false before getQueryParameter is called,
     * since Android's Uri throws for opaque URIs. An empty "share=" still counts, because the
     * value is "" rather than null.
     */
    private boolean hasShareParam(String url) {
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() && uri.getQueryParameter(SHARE_KEY_WORDS) != null;
    }


    /**
     * Both screens are started for a result so that onActivityResult can resume the page
     * afterwards.
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent(getContext(), NewLoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);

    }

    private void gotoBindMobileActivity() {
        Intent intent = new Intent(getContext(), BindMobileActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BIND_MOBILE);
    }

    /**
     * Returns null for a malformed URL; onActivityResult then treats the result as having no
     * parameters and reloads the activity's url.
     */
    private RequestParamData getRequestParam(String url) {
        String queryString;
        try {
            queryString = new URL(url).getQuery();
            Map<String, String> queryParamMap = com.quanorio.stock.trade.utils.StringUtils.transToMapParams(queryString);
            RequestParamData paramData = new RequestParamData();
            paramData.setParamData(queryParamMap);
            return paramData;
        } catch (MalformedURLException e) {
            return null;
        }

    }

    /**
     * Launches with page-title replacement turned on.
     */
    public static void gotoWebViewActivity(Context context, String title, String url) {
        gotoWebViewActivity(context, true, title, url);
    }

    public static void gotoWebViewActivity(Context context, boolean getPageTitle, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity1.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(GET_PAGE_TITLE, getPageTitle);
        context.startActivity(intent);
    }

    /**
     * GET_PAGE_TITLE is not put here, so onCreate's default of true applies.
     */
    public static void gotoWebViewActivity(Context context, String title, String url, boolean showRight) {
        Intent intent = new Intent(context, WebViewActivity1.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_SHOW_RIGHT, showRight);
        context.startActivity(intent);
    }

    /**
     * Passes the group id and pay type that the backconfirm branch uses to choose which group id
     * to broadcast.
     */
    public static void gotoWebViewActivity(Context context, String title, String url, long groupId, int paytype) {
        Intent intent = new Intent(context, WebViewActivity1.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_GROUP_ID, groupId);
        intent.putExtra(BUNDLE_PAY_TYPE, paytype);
        AppLogger.error(TAG, "paytype->" + paytype + " groupId->" + groupId);
        context.startActivity(intent);
    }

    /**
     * Inner subclass of JRJWebView's inner chrome client; the qualified webView.super() call binds
     * it to that WebView instance.
     */
    public class SimpleWebChromeClient extends JRJWebView.JRJWebChromeClient {
        public SimpleWebChromeClient(JRJWebView webView) {
            webView.super();
        }

        /**
         * Alerts whose message contains the report-success text get a dialog that can't be
         * dismissed by tapping outside it. Its button closes the dialog and the screen, then
         * confirms the JsResult so the page script can continue. Every other alert falls through
         * to the superclass.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            boolean handled = false;
            if (message.contains("举报成功")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(WebViewActivity1.this);
                builder.setMessage(message);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                                result.confirm();
                            }
                        });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                handled = true;
            } else {
                handled = super.onJsAlert(view, url, message, result);
            }
            return handled;
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // Only applied when GET_PAGE_TITLE was not set to false, matching onPageFinished.
            if (getPageTitle) {
                setTitle(title);
            }
        }

        /**
         * Animates a fake progress bar. When a load starts, the bar appears at 10 and a tick every
         * 200 ms adds 1 up to 80, while real progress only ever raises it: start at 10, about 2 s
         * of ticks reaches 20, a real 50 jumps to 50, ticks creep on to 80, and 100 hides the bar
         * and stops the tick.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
                if (task != null) {
                    task.cancel();
                    task = null;
                }
            } else {

                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(10);

                    if (task != null) {
                        task.cancel();
                        task = null;
                    }

                    task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's background thread, so the progress
                            // update is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressbar.getProgress() < 80) {
                                        progressbar.setProgress(progressbar.getProgress() + 1);
                                    }
                                }
                            });
                        }
                    };
                    // Any previous task is cancelled first, so only one tick runs at a time on the
                    // shared timer.
                    timer.schedule(task, 0, 200);

                }

                if (progressbar.getProgress() < newProgress) {
                    progressbar.setProgress(newProgress);
                }

            }

            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        // Back is consumed only when the WebView has history; otherwise it goes to the superclass
        // and then to onBackPressed, which shows the sign-order confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView != null && webView.canGoBack()) {
            if (webView.canGoBack()) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                // getCurrentIndex is the page being shown, so an about:blank current entry, such
                // as the blank error page, closes the screen instead of stepping back.
                if (webBackForwardList.getCurrentIndex() > 0) {
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                    String historyUrl = item.getUrl();
                    Log.v("devlog", "historyUrl->" + historyUrl);

                    if ("about:blank".equals(historyUrl)) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    webView.goBack();
                }
            }
            return true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /**
     * Sends a GET (method 0) JSON request to the pay URL and shows a loading dialog for its
     * duration. A status of 1 hands the order to WXPayManager together with the pid parsed from
     * the activity's url and closes the screen; anything else only shows a toast.
     */
    private void confirm_WX_Order(String url) {

        // 创建并发送请求
        JsonRequest<ConfirmWXOrderResult> request = new JsonRequest<ConfirmWXOrderResult>(
                0, url, new RequestHandlerListener<ConfirmWXOrderResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, ConfirmWXOrderResult object) {
                if (object.getStatus() == 1) {
                    AppLogger.error(TAG, "获取微信订单数据成功");

                    WXPayManager.getInstance().sendPayReq(object, getGroupId());
                    finish();
                } else {
                    Toast.makeText(WebViewActivity1.this, "获取微信订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取微信订单数据失败");
                }
            }

            public void onFailure(String url, int code, String message, Object object) {
                super.onFailure(url, code, message, object);
            }
        }, ConfirmWXOrderResult.class);
        send(request);
    }

    /**
     * On status 1, the payment gateway page for the returned token id loads in this same WebView,
     * so that gateway's redirects pass through the URL checks again.
     */
    private void confirm_CFT_Order(String url) {
        int payType = parserPaytype(url);
        Log.e(TAG, url);

        // 创建并发送请求
        JsonRequest<ConfirmOrderResult> request = new JsonRequest<ConfirmOrderResult>(
                0, url, new RequestHandlerListener<ConfirmOrderResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, ConfirmOrderResult object) {
                // 获取token成功
                if (object.getStatus() == 1) {
                    AppLogger.error(TAG, "获取token成功");
                    webView.loadUrl("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=" + object.getTokenId(), HttpHeaderUtils.getHeaders(true));

                    // 获取tokne失败
                } else {
                    Toast.makeText(WebViewActivity1.this, "获取财付通订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取token失败");
                }
            }

            public void onFailure(String url, int code, String message, Object object) {
                super.onFailure(url, code, message, object);
            }
        }, ConfirmOrderResult.class);
        send(request);
    }

    /**
     * On status 1, the page URL returned by the server loads in the WebView; any other status
     * shows a toast and the page stays.
     */
    private void confirm_YHQ_Order(String url) {
        int payType = parserPaytype(url);
        Log.e(TAG, url);
        // 创建并发送请求
        JsonRequest<ConfirmOrderResult> request = new JsonRequest<ConfirmOrderResult>(
                0, url, new RequestHandlerListener<ConfirmOrderResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, ConfirmOrderResult object) {
                // 获取token成功
                if (object.getStatus() == 1) {
                    AppLogger.error(TAG, "获取token成功");
                    webView.loadUrl(object.getUrl(), HttpHeaderUtils.getHeaders(true));

                    // 获取tokne失败
                } else {
                    Toast.makeText(WebViewActivity1.this, "获取订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取token失败");
                }
            }

            public void onFailure(String url, int code, String message, Object object) {
                super.onFailure(url, code, message, object);
            }
        }, ConfirmOrderResult.class);
        send(request);
    }

    /**
     * On status 1, AliPayManager starts the payment with the pid parsed from the activity's url.
     * Unlike the WX path, the screen stays open afterwards.
     */
    private void confirm_AliPay_Order(String url) {
        JsonRequest<ConfirmAliPayOrderResult> request = new JsonRequest<ConfirmAliPayOrderResult>(
                0, url, new RequestHandlerListener<ConfirmAliPayOrderResult>(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, ConfirmAliPayOrderResult object) {
                if (object.status == 1) {
                    AppLogger.error(TAG, "获取支付宝订单数据成功");
                    AliPayManager.getInstance(WebViewActivity1.this).doPay(WebViewActivity1.this, object, getGroupId());
                } else {
                    Toast.makeText(WebViewActivity1.this, "获取支付宝订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取支付宝订单数据失败");
                }
            }

            @Override
            public void onFailure(String url, int code, String message, Object object) {
                super.onFailure(url, code, message, object);
            }
        }, ConfirmAliPayOrderResult.class);
        send(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title back button. With history, an about:blank current entry closes the screen, an
            // original url on the sign-order page asks for confirmation, and otherwise the WebView
            // steps back; an index of 0 does nothing. This first check uses the activity's opening
            // url, not the page currently shown.
            case R.id.title_left1:
                if (checkGoBack()) {
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    if (webBackForwardList.getCurrentIndex() > 0) {
                        WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                        String historyUrl = item.getUrl();
                        Log.v("devlog", "historyUrl->" + historyUrl);

                        if ("about:blank".equals(historyUrl)) {
                            finish();
                        } else {
                            if (url != null && url.startsWith("http://app.advisor.example/order/signorder.jspa")) {
                                showCustomDialog();
                            } else {
                                webView.goBack();
                            }

                        }
                    }

                } else {

                    // Without history, the sign-order page still asks for confirmation before
                    // closing.
                    String currentUrl = webView.getUrl();
                    if (currentUrl != null && currentUrl.startsWith("http://app.advisor.example/order/signorder.jspa")) {
                        showCustomDialog();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.title_left2:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWebViewLogin(String returnUrl) {
        if (returnUrl != null) {
            RequestParamData paramData = new RequestParamData();
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("returnUrl", returnUrl);
            paramData.setParamData(paramMap);
            this.paramData = paramData;
            gotoLoginActivity();

        }
    }

    @Override
    public void onBackPressed() {
        String currentUrl = webView.getUrl();
        if (currentUrl != null && currentUrl.startsWith("http://app.advisor.example/order/signorder.jspa")) {
            showCustomDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The positive button only closes the dialog and keeps the user on the page; the negative
     * button closes it and finishes the screen. Taps outside the dialog are ignored.
     */
    private void showCustomDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.qxzf_title));
        builder.setTitleVisble(true);
        builder.setMessage(getString(R.string.qxzf_content));
        builder.setPositiveButton(getString(R.string.qxzf_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.qxzf_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * False until initWebViewSetting has assigned webView.
     */
    public boolean checkGoBack() {
        return webView != null ? webView.canGoBack() : false;
    }

    /**
     * Returns the value of the first orderId pair, so "?a=1&orderId=42" gives "42". It returns
     * null when there is no query or no such key, and any exception, including a malformed URL or
     * "orderId" with no value, is swallowed, also giving null.
     */
    private String getOrderId(String url) {
        String orderId = null;
        URL theUrl;
        try {
            theUrl = new URL(url);
            String queryString = theUrl.getQuery();
            if (queryString != null) {
                String[] params = queryString.split("&");
                if (params == null || params.length == 0) {
                    return orderId;
                }
                for (String p : params) {
                    String[] keyvalue = p.split("=");
                    if (keyvalue == null) {
                        continue;
                    }
                    if ("orderId".equals(keyvalue[0])) {
                        return keyvalue[1];
                    }
                }
            }
        } catch (Exception e) {
        }

        return orderId;
    }

    /**
     * Only exact key=value pairs count, so "?orderId=42&payType=2" gives 2. A missing payType, a
     * malformed URL or a non-numeric value such as "payType=abc" (whose NumberFormatException is
     * caught) gives -1.
     */
    private int parserPaytype(String url) {
        int paytype = -1;
        URL theUrl;
        try {
            theUrl = new URL(url);
            String queryString = theUrl.getQuery();
            if (queryString != null) {
                String[] params = queryString.split("&");
                if (params == null || params.length == 0) {
                    return paytype;
                }
                for (String p : params) {
                    String[] keyvalue = p.split("=");
                    if (keyvalue == null) {
                        continue;
                    }
                    if (keyvalue != null && keyvalue.length == 2) {
                        if ("payType".equals(keyvalue[0])) {
                            return Integer.parseInt(keyvalue[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return paytype;
    }

    /**
     * Reads the activity's url field, not the link being handled. The pid key matches
     * case-insensitively and the loop doesn't stop at a match, so "?pid=7&PID=9" gives 9; a
     * non-numeric value is skipped and keeps the previous result, and -1 means none was found.
     */
    private long getGroupId() {
        long groupid = -1;
        if (StringUtils.isEmpty(url)) {
            return groupid;
        }
        URL theURL = null;
        try {
            theURL = new URL(url);
        } catch (Exception e) {
        }
        if (theURL == null) {
            return groupid;
        }
        String queryString = theURL.getQuery();
        if (StringUtils.isEmpty(queryString)) {
            return groupid;
        }
        String[] params = queryString.split("&");
        if (params != null) {
            for (String p : params) {
                String[] keyvalue = p.split("=");
                if (keyvalue == null) {
                    continue;
                }
                if (keyvalue != null && keyvalue.length == 2) {
                    if ("pid".equalsIgnoreCase(keyvalue[0])) {
                        String strGroupId = null;
                        strGroupId = keyvalue[1];
                        if (strGroupId != null) {
                            try {
                                groupid = Long.parseLong(strGroupId);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        return groupid;
    }

    /**
     * Static, so it depends only on its arguments; callers pass this activity as the RequestHost.
     * Without both a passport id and a login token, nothing happens and the page stays. Otherwise
     * it POSTs (method 1) for a new access token.
     */
    private static void onAccessTokenFailure(final WebView webView, final String failingUrl, final Context context, final RequestHost requestUi) {
        Log.v(TAG, "onAccessTokenFailure");
        if (StringUtils.isEmpty(UserManager.getInstance().getPassportId()) || StringUtils.isEmpty(UserManager.getInstance().getLoginToken())) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("passportId", UserManager.getInstance().getPassportId());
        params.put("charset", "utf8");
        AppLogger.error(TAG, AccountUrls.GET_ACCESS_TOKEN);
        AppLogger.error(TAG, params.toString());
        JsonRequest<LoginResultBean> request = new JsonRequest<LoginResultBean>(1, AccountUrls.GET_ACCESS_TOKEN, params,
                new RequestHandlerListener<LoginResultBean>(context) {

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }

                    @Override
                    public void onSuccess(String url, final LoginResultBean object) {
                        PointLogger.getInstance().addLog(
                                "10002",
                                AccountUrls.GET_ACCESS_TOKEN,
                                String.valueOf(object.getResultCode()),
                                object.getResultMsg());

                        Log.v(TAG, "onAccessTokenFailure onSuccess");
                        if (object.getResultCode() == 0) {
                            if (!StringUtils.isEmpty(object.getAccessToken())) {
                                UserManager.getInstance().setAccessToken(object.getAccessToken());
                                UserManager.saveUserInfo(context, UserManager.getInstance());
                                Map<String, String> headers = HttpHeaderUtils.getHeaders(true);
                                webView.loadUrl(failingUrl, headers);
                                Log.v(TAG, "onAccessTokenFailure onSuccess setuserinfo");
                            }

                        }
                    }

                    @Override
                    public void onFailure(String url, int code,
                                          String message, Object object) {
                        Log.v(TAG, "onAccessTokenFailure onFailure");
                        if (object != null && object instanceof LoginResultBean) {
                            LoginResultBean retLogin = (LoginResultBean) object;
                            PointLogger.getInstance().addLog(
                                    "10002",
                                    AccountUrls.GET_ACCESS_TOKEN,
                                    String.valueOf(retLogin
                                            .getResultCode()),
                                    retLogin.getResultMsg());
                        } else {
                            // Failures without a LoginResultBean go to the default handler of
                            // RequestHandlerListener.
                            super.onFailure(url, code, message, object);
                        }
                    }
                }, LoginResultBean.class);
        requestUi.send(request);

    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroyView();
            webviewRoot.removeAllViews();

        }
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Closes the screen on GROUP_CHANGE_ACTION, including the one this activity itself sends after
     * a confirmed payment. ACTION_LOGIN_SUCCESS is registered but has no effect here.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GROUP_CHANGE_ACTION"))
                finish();
        }
    }

    public LayoutExchangeListener getLayoutExchangeListener() {
        return layoutExchangeListener;
    }

    public void setLayoutExchangeListener(LayoutExchangeListener layoutExchangeListener) {
        this.layoutExchangeListener = layoutExchangeListener;
    }

    /**
     * Receives the WebView's width and height after a page finishes loading.
     */
    public interface LayoutExchangeListener{
        public void onLayoutChanger(int w,int h);
    }
}
