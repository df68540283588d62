/*
 * Hosts the app's web pages in a WebView and turns special URLs into native actions: payment
 * requests, login and phone binding, share dialogs, APK downloads and access-token refresh. The
 * client built in getWebViewClient always returns true, so each URL is either handled natively or
 * reloaded explicitly with loadUrl and headersFor, which adds the auth headers only for hosts
 * under PORTAL_DOMAIN. Payment URLs start a GET through JsonRequest and send, then pass the result
 * to a WeChat or Alipay manager or load a gateway page. A payment-success callback URL broadcasts
 * GROUP_CHANGE_ACTION and ACTION_PAY_SUCCESS, then finishes. Login and bind-mobile screens are
 * started for result, and the query of the intercepted URL is kept in paramData so
 * onActivityResult can reload its returnUrl.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quanorio.stock.trade.service.download.NormalDownloadService;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.LoginResultBean;
import com.quanorio.tougu.net.result.zuhe.ConfirmAliPayOrderResult;
import com.quanorio.tougu.net.result.zuhe.ConfirmOrderResult;
import com.quanorio.tougu.net.result.zuhe.ConfirmWXOrderResult;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUrls;
import unnamed.AliPayManager;
import unnamed.ApiHost;
import unnamed.HttpHeaderUtils;
import unnamed.NativeH5Bridge;
import unnamed.PointLogger;
import unnamed.RequestParamData;
import unnamed.RequestHost;
import unnamed.ShareHelper;
import unnamed.ShareInfo;
import unnamed.UserManager;
import unnamed.WXPayManager;
import unnamed.AppLogger;
import unnamed.JsonRequest;

/**
 * @Title: WebViewActivity.java
 * @Package com.quanorio.tougu.activity
 * @Description: Webview的统一处理类
 */
public class WebViewActivity extends SimpleWebViewActivity implements NativeH5Bridge.WebViewLoginListener {
    private static final String REQUEST_PARAM_DATA = "REQUEST_PARAM_DATA";
    private static final String TAG = "WebViewActivity_TouGu";
    /**
     * Values for goodsType, which is read from the GOODS_TYPE extra. On a successful backconfirm,
     * PAY_GOOGS_TYPE_PRESENT makes the page broadcast only ACTION_PAY_SUCCESS and skip
     * GROUP_CHANGE_ACTION.
     */
    public static final int PAY_GOOGS_TYPE_PORTFOLIO = 1;
    public static final int PAY_GOOGS_TYPE_NEICAN = 2; // 内参
    public static final int PAY_GOOGS_TYPE_PRESENT = 3;//赠送买

    /**
     * Used in two ways: as a substring test on the whole intercepted URL, and as the name of the
     * query parameter that carries the share JSON.
     */
    private static final String SHARE_KEY_WORDS = "share";
    /**
     * A URL containing this substring marks a page that needs a logged-in user with a bound phone.
     */
    private static final String NO_MOBILE_NEED_BIND = "updateUserTel=true";
    /**
     * isPortalUrl matches this host exactly or any of its subdomains; only those hosts get auth
     * headers and APK downloads.
     */
    private static final String PORTAL_DOMAIN = "portal.example";

    public static final String BUNDLE_PAY_TYPE = "pay_type";
    public static final String BUNDLE_GROUP_ID = "group_id";
    public static final String BUNDLE_PAY_GOODS_TYPE = "pay_goods_type";
    /**
     * Both are -1 when the extra is absent. When the pay type is 2 or 4 and the group id is
     * positive, the success broadcast uses mGroupId instead of the pid parsed from the page URL.
     */
    private int mClientPayType = -1;
    private long mGroupId = -1;

    private ReceiveBroadCast receiveBroadCast; //广播接收者
    /**
     * Pay URLs arriving within 500 ms of the last one are dropped; share URLs use a 1000 ms
     * window.
     */
    private long lastRequestPayTime = 0;// 支付的时候_用来防止快速点击出现多个请求
    private long lastRequestShareTime = 0;// 分享的时候_用来防止快速点击出现多个请求
    private ShareHelper openShare;

    /**
     * Lets onActivityResult treat a return from BindMobileActivity the same way as a login return.
     */
    private static final int REQUEST_CODE_BIND_MOBILE = 0x0102;

    /**
     * Static, so every instance shares one value. This class only reads it, copying it into the
     * GROUP_CHANGE_ACTION broadcast under BUNDLE_PAY_GOODS_TYPE.
     */
    public static int PAY_GOODS_TYPE = -1;
    public static String GOODS_TYPE = "goods_type";
    public static String ClOSE_NATIVE_WINDOW = "closeNativeWindow";

    @JavascriptInterface
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openShare = new ShareHelper(this);
        // Each extra defaults to -1. These values decide later which group id and which broadcasts
        // a successful payment produces.
        mGroupId = getIntent().getLongExtra(BUNDLE_GROUP_ID, -1);
        goodsType = getIntent().getIntExtra(GOODS_TYPE, -1);
        mClientPayType = getIntent().getIntExtra(BUNDLE_PAY_TYPE, -1);
        AppLogger.error(TAG, "mClientPayType->" + mClientPayType + " mGroupId->" + mGroupId);

        // The receiver is registered here and unregistered in onDestroy, so its lifetime matches
        // the activity.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("GROUP_CHANGE_ACTION");
        filter.addAction("ACTION_LOGIN_SUCCESS");

        registerReceiver(receiveBroadCast, filter);
    }

    // 收到组合变更的广播后关闭页面
    class ReceiveBroadCast extends BroadcastReceiver {
        private ReceiveBroadCast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions arrive here, but only GROUP_CHANGE_ACTION closes the page;
            // ACTION_LOGIN_SUCCESS leaves it open.
            String action = intent.getAction();
            if (action.equals("GROUP_CHANGE_ACTION")) {
                finish();
            }
        }
    }

    private int flag = 0;
    /**
     * Read from the GOODS_TYPE extra in onCreate; -1 when the activity was started without it.
     */
    private int goodsType = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录或绑定手机返回后重新加载页面
        if ((REQUEST_CODE_LOGIN == requestCode) || (REQUEST_CODE_BIND_MOBILE == requestCode)) {
            // With no saved params, the original url is reloaded with auth headers. Saved params
            // with a returnUrl load that target instead. Saved params without one also reload url.
            if (null == paramData) {
                webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
            } else if (null != paramData && null != paramData.getParamData()
                    && paramData.getParamData().containsKey("returnUrl")) {
                String returnUrl = paramData.getParamData().get("returnUrl");
                if (!StringUtils.isEmpty(returnUrl)) {
                    String requestUrl = "";
                    try {
                        requestUrl = URLDecoder.decode(returnUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.v("WebViewActivity_TouGu", "onActivityResult requestUrl->" + requestUrl);
                    webView.loadUrl(requestUrl, headersFor(requestUrl));
                }
            } else {
                webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
            }

        }
    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Every navigation passes through this chain of checks in order, and the first matching
        // branch decides the action. Because the method always returns true, any URL that should
        // still be displayed must be loaded explicitly by one of the branches.
        return new SimpleWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                Log.v(TAG, "url->" + requestUrl + " object" + Thread.currentThread() + "_" + this);
                // tel: links go to the system handler through ACTION_VIEW instead of being loaded
                // in the page.
                if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
                    startActivity(intent);
                } else {
                    // Reads the query after the first '?' and splits it on & and =. For example,
                    // "...clientCallback.jspa?orderId=7&status=1" yields the pair status/1 and the
                    // page finishes. If no status=1 is found, execution continues into the checks
                    // below.
                    if (!StringUtils.isEmpty(requestUrl) && requestUrl.contains("/order/clientCallback.jspa?")) {
                        // 监听支付表单提交后网页返回的地址
                        String[] queryString = requestUrl.substring(requestUrl.indexOf('?') + 1).split("&");
                        if (null == queryString) {
                            return true;
                        }
                        for (String parse : queryString) {
                            String[] key = parse.split("=");
                            if (null == key)
                                continue;
                            if (key.length > 1 && "status".equals(key[0]) && key[1].equalsIgnoreCase("1")) {// 支付成功
                                finish();
                                return true;
                            }
                        }
                    }
                    // Splits the whole URL on &. For example,
                    // "...backconfirm.jspa?orderId=5&status=1" gives the tokens "...?orderId=5"
                    // and "status=1", and the second sets isPaySuccess.
                    if (!StringUtils.isEmpty(requestUrl) && requestUrl.contains("/order/backconfirm.jspa")) {
                        // status=1 表示支付成功
                        boolean isPaySuccess = false;
                        String[] queryString = requestUrl.split("&");
                        if (null == queryString) {
                            return true;
                        }
                        for (String q : queryString) {
                            String[] key = q.split("=");
                            if (null == key)
                                continue;
                            if ("status".equals(key[0]) && key[1].equalsIgnoreCase("1")) {// 支付成功
                                isPaySuccess = true;
                            }
                        }
                        // A gift purchase only reports payment success. Any other purchase first
                        // broadcasts GROUP_CHANGE_ACTION with type 3 and a group id. Because this
                        // activity's own receiver finishes on that action, the explicit finish
                        // calls are not the only exit path.
                        if (isPaySuccess) {
                            if (goodsType == PAY_GOOGS_TYPE_PRESENT) {
                                sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
                                finish();
                            } else {
                                Intent intent = new Intent("GROUP_CHANGE_ACTION");
                                intent.putExtra("GROUP_CHANGE_ACTION_TYPE", 3);
                                intent.putExtra(BUNDLE_PAY_GOODS_TYPE, PAY_GOODS_TYPE);
                                // Pay types 2 and 4 with a positive group id from the intent use
                                // that id. Otherwise the id comes from the pid parameter of the
                                // activity's url, or -1.
                                if ((mClientPayType == 2 || mClientPayType == 4) && mGroupId > 0) {
                                    intent.putExtra("GROUP_CHANGE_ACTION_ID", mGroupId);
                                    sendBroadcast(intent);
                                } else {
                                    intent.putExtra("GROUP_CHANGE_ACTION_ID", getGroupId());
                                    sendBroadcast(intent);
                                }
                                sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
                                finish();
                            }


                            return true;
                        }
                    }
                    // indexOf > 0 requires the path to appear after the start of the URL. The host
                    // must be on the portal domain, or the URL must begin with the ApiHost prefix
                    // followed by "/".
                    if (!StringUtils.isEmpty(requestUrl) && (requestUrl.indexOf("/order/pay.jspa") > 0) && (isPortalUrl(requestUrl) || requestUrl.startsWith(ApiHost.ITOUGU_JRJ_COM_CN + "/"))) {
                        // 这里判断支付类型
                        long now = System.currentTimeMillis();
                        // Proceeds when the clock moved backwards (difference ≤ 0) or 500 ms have
                        // passed. For example, last=1000 and now=1300 gives 300, so the click is
                        // dropped. Since the method still returns true, that navigation is simply
                        // lost.
                        if ((0 >= (now - lastRequestPayTime)) || ((now - lastRequestPayTime) >= 500)) {
                            lastRequestPayTime = now;
                            // payType 1 fetches a token and opens the tenpay gateway, 2 starts
                            // WeChat pay, 3 loads a URL returned by the server, and 4 starts
                            // Alipay. Any other value, including -1 for a missing or unparsable
                            // payType, loads the URL normally.
                            if (parserPaytype(requestUrl) == 1) {
                                confirm_CFT_Order(requestUrl);
                            } else if (parserPaytype(requestUrl) == 2) {
                                confirm_WX_Order(requestUrl);
                            } else if (parserPaytype(requestUrl) == 3) {
                                confirm_YHQ_Order(requestUrl);
                            } else if (parserPaytype(requestUrl) == 4) {
                                // 支付宝的支付类型为4
                                confirm_AliPay_Order(requestUrl);
                            } else {
                                view.loadUrl(requestUrl, headersFor(requestUrl));
                            }
                        }
                    }

                    else if (!StringUtils.isEmpty(requestUrl) && (requestUrl.indexOf("/order/viewToPay.jspa") > 0 || requestUrl
                            .indexOf("/order/signorder.jspa") > 0)) {
                        // Reloads the activity's url after a token refresh, not the intercepted
                        // URL.
                        if (requestUrl.indexOf("virtual/accessTokenInvalid") > 0) {
                            // 需要重新拿access token
                            onAccessTokenFailure(view, url, getContext(), WebViewActivity.this);
                        } else {
                            view.loadUrl(requestUrl + "&canPayType=" + WXPayManager.getInstance().getPayTypeStr(),
                                    headersFor(requestUrl));
                        }

                    } else if (!StringUtils.isEmpty(requestUrl) && requestUrl.startsWith("aitougu://tougu")) {
                        // App-scheme links are wrapped in a VIEW intent and routed by
                        // MainActivity.dealBrowserIntent; the current page stays where it is.
                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(requestUrl));
                        MainActivity.dealBrowserIntent(WebViewActivity.this, in);
                    } else if (!StringUtils.isEmpty(requestUrl) && (requestUrl.indexOf("advisor.portal.example/ylb/tx.jspa") > 0)) {
                        // Builds a gateway URL from the current access token, the user id and the
                        // URL-encoded target page, then opens it in FinacialWebViewActivity
                        // instead of this WebView.
                        String url_finaguide = URLEncoder.encode("https://wealth.portal.example/m/app/finaguide.html");

                        String url_gateway_24Hqj = String.format("https://wealth.portal.example/m/app/gateway.html?token=%s&userid=%s&url=%s", UserManager.getInstance().getAccessToken(), UserManager.getInstance().getUserId(), url_finaguide);
                        FinacialWebViewActivity.gotoWebViewActivity(getContext(), "盈利宝理财", url_gateway_24Hqj);
                    } else if (!StringUtils.isEmpty(requestUrl) && (requestUrl.indexOf("advisor.portal.example/?retCode=-1") > 0 || requestUrl
                            .indexOf("virtual/accessTokenInvalid") > 0)) {
                        // 需要重新拿access token
                        // 再次请求
                        onAccessTokenFailure(view, url, getContext(), WebViewActivity.this);
                    } else if (!StringUtils.isEmpty(requestUrl) && requestUrl.indexOf("virtual/passportLogin") > 0) {
                        if (!UserManager.getInstance().isLogin()) {
                            paramData = getRequestParam(requestUrl);
                            WebViewActivity.this.gotoLoginActivity();

                        } else {
                            view.loadUrl(requestUrl, headersFor(requestUrl));
                        }
                    } else if (!StringUtils.isEmpty(requestUrl) && requestUrl.endsWith(".apk")  && isPortalUrl(requestUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(requestUrl));
                        startDownload(requestUrl);
                    } else {
                        // Logged out leads to login. A logged-in user whose completion flag is "1"
                        // has the query saved and goes to phone binding. Otherwise the page is
                        // loaded, and execution still continues to the share check below.
                        if (!StringUtils.isEmpty(requestUrl) && requestUrl.indexOf(NO_MOBILE_NEED_BIND) > 0) {
                            if (!UserManager.getInstance().isLogin()) {
                                WebViewActivity.this.gotoLoginActivity();
                                return true;
                            } else if (UserManager.getInstance().isLogin()
                                    && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                                paramData = getRequestParam(requestUrl);
                                gotoBindMobileActivity();
                                return true;
                            } else {
                                view.loadUrl(requestUrl, headersFor(requestUrl));
                            }

                        }
                        // Within a 1000 ms window, reads the share parameter as JSON. title,
                        // content, imgurl and url are all required; if any is missing, getString
                        // throws, the exception is logged, and neither a dialog nor a page load
                        // happens. A URL with no share parameter is loaded normally.
                        if (!StringUtils.isEmpty(requestUrl) && requestUrl.contains(SHARE_KEY_WORDS)) {
                            // 匹配分享的规则
                            long now = System.currentTimeMillis();
                            if ((0 >= (now - lastRequestShareTime)) || ((now - lastRequestShareTime) >= 1000)) {
                                lastRequestShareTime = now;
                                URL shareUrl = null;
                                try {
                                    shareUrl = new URL(requestUrl);
                                    String query = shareUrl.getQuery();
                                    Map params = com.quanorio.stock.trade.utils.StringUtils.transToMapParams(query);
                                    String shareContent = (String) params.get(SHARE_KEY_WORDS);
                                    if (!StringUtils.isEmpty(shareContent)) {
                                        JSONObject shareJO;
                                        try {
                                            shareJO = new JSONObject(shareContent);
                                            ShareInfo shareInfo = new ShareInfo();
                                            shareInfo.title = shareJO.getString("title");
                                            shareInfo.summary = shareJO.getString("content");
                                            shareInfo.imageUrl = shareJO.getString("imgurl");
                                            shareInfo.targetUrl = shareJO.getString("url");
                                            openShare.openShareDialog(shareInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Log.v(TAG, "exception->" + e.getMessage());
                                        }

                                    } else {
                                        view.loadUrl(requestUrl, headersFor(requestUrl));
                                    }
                                } catch (MalformedURLException e1) {
                                    e1.printStackTrace();
                                }
                            }

                        } else {

                            // Anything left is classified by HtmlUtils: plain URLs load in place,
                            // other link types are handled natively.
                            HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(requestUrl);
                            if (HtmlUtils.TypeClick.URL == clickSpanBean.type) {
                                view.loadUrl(requestUrl, headersFor(requestUrl));
                            } else {
                                HtmlUtils.handleOnClick(getContext(), clickSpanBean);
                            }

                        }
                    }
                }
                // Returning true keeps the WebView from navigating by itself; every load above is
                // explicit.
                return true;
            }
        };
    }

    private void startDownload(String url) {
        NormalDownloadService.startDownloadService(this, url);
    }

    private static boolean isPortalUrl(String requestUrl) {
        if (StringUtils.isEmpty(requestUrl)) {
            return false;
        }
        Uri uri = Uri.parse(requestUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ENGLISH);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ENGLISH);
        return host.equals(PORTAL_DOMAIN) || host.endsWith("." + PORTAL_DOMAIN);
    }

    /**
     * Auth headers go only to portal hosts; every other URL gets a new empty map, so credentials
     * are not sent to foreign hosts.
     */
    private static Map<String, String> headersFor(String requestUrl) {
        if (isPortalUrl(requestUrl)) {
            return HttpHeaderUtils.getHeaders(true);
        }
        return new HashMap<String, String>();
    }

    private void gotoBindMobileActivity() {
        // Uses REQUEST_CODE_BIND_MOBILE so that onActivityResult reloads the page after binding.
        startActivityForResult(new Intent(getContext(), BindMobileActivity.class), REQUEST_CODE_BIND_MOBILE);
    }

    /**
     * Wraps the URL's query parameters for a later returnUrl lookup. Returns null for a malformed
     * URL, which makes onActivityResult reload the original url.
     */
    private RequestParamData getRequestParam(String requestUrl) {
        try {
            URL url = new URL(requestUrl);
            String query = url.getQuery();
            RequestParamData paramData = new RequestParamData();
            paramData.setParamData(com.quanorio.stock.trade.utils.StringUtils.transToMapParams(query));
            return paramData;
        } catch (MalformedURLException e) {
            return null;
        }

    }

    public static void gotoWebViewActivity(Context ctx, String title, String url) {
        // Asks the page to supply its own title by passing true for GET_PAGE_TITLE.
        gotoWebViewActivity(ctx, true, title, url);
    }

    public static void gotoWebViewActivity(Context ctx, boolean isGetTitle, String title, String url) {
        Intent in = new Intent(ctx, WebViewActivity.class);
        in.putExtra("title", title);
        in.putExtra("url", url);
        in.putExtra("GET_PAGE_TITLE", isGetTitle);
        ctx.startActivity(in);
    }


    /**
     * Also sets goodsType; a PAY_GOOGS_TYPE_PRESENT value changes what a successful backconfirm
     * broadcasts.
     */
    public static void gotoWebViewActivity(Context ctx, String title, String url, int goodsType) {
        Intent in = new Intent(ctx, WebViewActivity.class);
        in.putExtra("title", title);
        in.putExtra("url", url);
        in.putExtra("GET_PAGE_TITLE", true);
        in.putExtra(GOODS_TYPE, goodsType);
        ctx.startActivity(in);
    }


    /**
     * Sets no GET_PAGE_TITLE extra, only a right-side title flag and text.
     */
    public static void gotoWebViewActivity(Context ctx, String title, String url, boolean isRightTitle, String right_title) {
        Intent in = new Intent(ctx, WebViewActivity.class);
        in.putExtra("title", title);
        in.putExtra("url", url);
        in.putExtra("showright", isRightTitle);
        in.putExtra("right_title", right_title);
        ctx.startActivity(in);
    }

    /**
     * 跳转到WebViewActivity
     *
     * @param ctx      上下文
     * @param title    标题
     * @param url      链接
     * @param groupId  组合ID
     * @param payType  购买类型
     */
    public static void gotoWebViewActivity(Context ctx, String title, String url, long groupId, int payType) {
        // The group id and pay type passed here decide which group id the payment-success
        // broadcast carries.
        Intent in = new Intent(ctx, WebViewActivity.class);
        in.putExtra("title", title);
        in.putExtra("url", url);
        in.putExtra(BUNDLE_GROUP_ID, groupId);
        in.putExtra(BUNDLE_PAY_TYPE, payType);
        AppLogger.error(TAG, "paytype->" + payType + " groupId" + "->" + groupId);
        ctx.startActivity(in);
    }

    // 返回键：能后退时在网页内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is intercepted only when the WebView can go back. Otherwise default handling
        // applies, and onBackPressed below then shows the cancel-payment dialog on a signorder
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && webView != null && webView.canGoBack()) {
            // While the loading overlay is visible, back closes the page instead of navigating the
            // history.
            if (needFinish()) {
                finish();
            } else if (webView.canGoBack()) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                // Takes the item at the current index. If that page is about:blank, the activity
                // finishes instead of going back to a blank entry.
                if (webBackForwardList.getCurrentIndex() > 0) {
                    WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                    Log.v("nhc", "historyUrl->" + webHistoryItem.getUrl());
                    if ("about:blank".equals(webHistoryItem.getUrl())) {
                        finish();
                    } else {
                        webView.goBack();
                    }
                } else {
                    webView.goBack();
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Converts dp to pixels using the screen density and truncates toward zero; 10 dp at density
     * 1.5 gives 15 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    // 获取微信订单数据，而后请求支付
    private void confirm_WX_Order(final String orderUrl) {

        // 0: GET
        JsonRequest<ConfirmWXOrderResult> request = new JsonRequest<ConfirmWXOrderResult>(0, orderUrl, new RequestHandlerListener<ConfirmWXOrderResult>(getContext()) {

            // The loading dialog is tied to the request object, so the onStart/onEnd pair shows
            // and hides it for this order request.
            @Override
            public void onStart(com.quanorio.tougu.net.Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(com.quanorio.tougu.net.Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String json, ConfirmWXOrderResult f) {
                // Status 1 passes the order data and the pid-derived group id to WXPayManager. The
                // activity then finishes, so the outcome of the WeChat payment is not seen by this
                // page.
                if (f.getStatus() == 1) {
                    AppLogger.error(TAG, "获取微信订单数据成功");
                    WXPayManager.getInstance().sendPayReq(f, getGroupId());
                    finish();
                } else {
                    Toast.makeText(WebViewActivity.this, "获取微信订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取微信订单数据失败");
                }
            }

            @Override
            public void onFailure(String json, int errCode, String errMsg, Object f) {
                super.onFailure(json, errCode, errMsg, f);
            }
        }, ConfirmWXOrderResult.class);
        // The listener is attached before send, so its callbacks fire for this request.
        send(request);
    }

    //直接请求付
    private void confirm_CFT_Order(final String orderUrl) {
        parserPaytype(orderUrl);
        Log.e(TAG, orderUrl);
        // The order URL is requested with GET (0), and the reply carries a token id for the tenpay
        // gateway.
        JsonRequest<ConfirmOrderResult> request = new JsonRequest<ConfirmOrderResult>(0, orderUrl, new RequestHandlerListener<ConfirmOrderResult>(getContext()) {

            @Override
            public void onStart(com.quanorio.tougu.net.Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(com.quanorio.tougu.net.Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String json, final ConfirmOrderResult f) {
                if (f.getStatus() == 1) {
                    AppLogger.error(TAG, "获取token成功");
                    // The gateway URL is loaded with auth headers even though its host is not a
                    // portal host, because headersFor is not used here.
                    webView.loadUrl("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=" + f.getTokenId(), HttpHeaderUtils.getHeaders(true));
                } else {
                    Toast.makeText(WebViewActivity.this, "获取财付通订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取token失败");
                }
            }

            @Override
            public void onFailure(String json, int errCode, String errMsg, Object f) {
                super.onFailure(json, errCode, errMsg, f);
            }
        }, ConfirmOrderResult.class);
        send(request);
    }

    //直接请求付
    private void confirm_YHQ_Order(final String orderUrl) {
        parserPaytype(orderUrl);
        Log.e(TAG, orderUrl);
        // Same request shape as the tenpay flow, but on success the server supplies the next page
        // URL itself.
        JsonRequest<ConfirmOrderResult> request = new JsonRequest<ConfirmOrderResult>(0, orderUrl, new RequestHandlerListener<ConfirmOrderResult>(getContext()) {

            @Override
            public void onStart(com.quanorio.tougu.net.Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(com.quanorio.tougu.net.Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String json, final ConfirmOrderResult f) {
                if (f.getStatus() == 1) {
                    AppLogger.error(TAG, "获取token成功");
                    // Loads the URL from the result with auth headers.
                    webView.loadUrl(f.getUrl(), HttpHeaderUtils.getHeaders(true));
                } else {
                    Toast.makeText(WebViewActivity.this, "获取订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取token失败");
                }
            }

            @Override
            public void onFailure(String json, int errCode, String errMsg, Object f) {
                super.onFailure(json, errCode, errMsg, f);
            }
        }, ConfirmOrderResult.class);
        send(request);
    }

    /**
     * (请求支付宝支付)
     *
     * @param orderUrl
     */
    private void confirm_AliPay_Order(final String orderUrl) {
        // The order URL is requested with GET, and the reply is parsed into
        // ConfirmAliPayOrderResult.
        JsonRequest<ConfirmAliPayOrderResult> request = new JsonRequest<ConfirmAliPayOrderResult>(0, orderUrl, new RequestHandlerListener<ConfirmAliPayOrderResult>(getContext()) {

            @Override
            public void onStart(com.quanorio.tougu.net.Request request) {
                super.onStart(request);
                showDialog(request, "加载中...");
            }

            @Override
            public void onEnd(com.quanorio.tougu.net.Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String json, final ConfirmAliPayOrderResult f) {
                // Unlike the WeChat flow, the activity stays open after Alipay starts, and
                // AliPayManager receives this activity and the group id.
                if (f.status == 1) {
                    AppLogger.error(TAG, "获取支付宝订单数据成功");
                    AliPayManager.getInstance(WebViewActivity.this).doPay(WebViewActivity.this, f, getGroupId());
                } else {
                    Toast.makeText(WebViewActivity.this, "获取支付宝订单数据失败", Toast.LENGTH_SHORT).show();
                    AppLogger.error(TAG, "获取支付宝订单数据失败");
                }
            }

            @Override
            public void onFailure(String json, int errCode, String errMsg, Object f) {
                super.onFailure(json, errCode, errMsg, f);
            }
        }, ConfirmAliPayOrderResult.class);
        send(request);
    }

    private boolean needFinish() {

        // The overlay is treated as a stuck or loading page; back and the title button then close
        // the activity instead of navigating.
        if (null != loadVg && loadVg.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back button follows the same overlay and history rules as the hardware
            // key, plus the signorder confirmation.
            case R.id.title_left1:
                if (needFinish()) {
                    finish();
                    return;
                }
                if (checkGoBack()) {
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    if (webBackForwardList.getCurrentIndex() > 0) {
                        WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                        Log.v("nhc", "historyUrl->" + webHistoryItem.getUrl());
                        if ("about:blank".equals(webHistoryItem.getUrl())) {
                            finish();
                        } else {
                            // This branch checks the activity's starting url; the branch below
                            // checks the URL currently shown. On a signorder start page, going
                            // back asks for confirmation.
                            if ((null != url) && (url.startsWith("http://advisor.portal.example/order/signorder.jspa"))) {
                                showCustomDialog();
                            } else {
                                webView.goBack();
                            }

                        }
                    }
                    return;
                }
                String s = webView.getUrl();
                // With no history to go back through, a signorder page asks before closing and any
                // other page closes immediately.
                if ((null != s) && (s.startsWith("http://advisor.portal.example/order/signorder.jspa"))) {
                    showCustomDialog();
                } else {
                    finish();
                }
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving a signorder page asks the user to confirm cancelling the payment; any other page
        // uses default back handling.
        String s = webView.getUrl();
        if ((null != s) && (s.startsWith("http://advisor.portal.example/order/signorder.jspa"))) {
            showCustomDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 取消支付的确认对话框
     */
    private void showCustomDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.qxzf_title));
        builder.setTitleVisble(true);
        builder.setMessage(getString(R.string.qxzf_content));
        // The positive button only dismisses the dialog, so the user stays on the payment page.
        builder.setPositiveButton(getString(R.string.qxzf_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The negative button dismisses the dialog and closes the activity, abandoning the
        // payment.
        builder.setNegativeButton(getString(R.string.qxzf_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        final Dialog dialog = builder.create();
        // Touching outside cannot dismiss the dialog, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns the first orderId value in the query; "?orderId=88&x=1" gives "88". A missing query,
     * no orderId, a bare "orderId" without "=", or a malformed URL gives null, because the
     * exception is swallowed.
     */
    private String getOrderId(String url) {
        String orderidStr = null;
        try {
            URL u = new URL(url);
            String query = u.getQuery();
            if (query == null) {
                return null;
            }
            String[] querys = query.split("&");
            if (querys == null || querys.length == 0) {
                return null;
            }
            for (String q : querys) {
                String[] key = q.split("=");
                if (null == key)
                    continue;
                if ("orderId".equals(key[0])) {
                    return key[1];
                }
            }
        } catch (Exception e) {

        }
        return orderidStr;
    }

    /**
     * Returns the first payType whose token splits into exactly two parts; "?a=1&payType=2" gives
     * 2. "payType=" splits to one part and is skipped. A non-numeric value throws, and the
     * exception is caught, so the result is -1.
     */
    private int parserPaytype(String url) {
        int paytype_int = -1;
        try {
            URL u = new URL(url);
            String query = u.getQuery();
            if (query == null) {
                return paytype_int;
            }
            String[] querys = query.split("&");
            if (querys == null || querys.length == 0) {
                return paytype_int;
            }
            for (String q : querys) {
                String[] key = q.split("=");
                if (null != key && key.length != 2)
                    continue;
                if ("payType".equals(key[0])) {
                    return Integer.parseInt(key[1]);
                }
            }
        } catch (Exception e) {

        }
        return paytype_int;
    }


    /**
     * 从当前url的pid参数中解析组合ID
     *
     * @return
     */
    private long getGroupId() {
        // Reads pid, case-insensitively, from the activity's starting url rather than from the
        // page currently shown. Every matching pair is parsed, so the last valid pid wins. An
        // invalid number leaves the earlier value in place; with no valid pid the result stays -1.
        long groupId = -1;
        if (!StringUtils.isEmpty(url)) {
            URL localURL = null;
            try {
                localURL = new URL(url);
            } catch (Exception e) {
            }
            if (localURL != null) {
                String queryString = localURL.getQuery();
                if (!StringUtils.isEmpty(queryString)) {
                    String[] queryStrings = queryString.split("&");
                    if (queryStrings != null) {
                        for (String query : queryStrings) {
                            String[] key = query.split("=");
                            if (null != key && key.length == 2 && "pid".equalsIgnoreCase(key[0]) && key[1] != null) {
                                try {
                                    groupId = Long.parseLong(key[1]);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return groupId;
    }

    /**
     * access token失效，则重新获取
     *
     * @param webView
     * @param context
     * @param requestUi
     */
    private static void onAccessTokenFailure(final WebView webView, final String url, final Context context, final RequestHost requestUi) {
        // Static; it acts only through its arguments, with requestUi sending the request.
        Log.v(TAG, "onAccessTokenFailure");
        // Without a stored passport id and login token nothing is sent. Because the caller has
        // already returned true, the page then stays where it is.
        if (!StringUtils.isEmpty(UserManager.getInstance().getPassportId()) && !StringUtils.isEmpty(UserManager.getInstance().getLoginToken())) {
            Map params = new HashMap();
            params.put("loginToken", UserManager.getInstance().getLoginToken());
            params.put("passportId", UserManager.getInstance().getPassportId());
            params.put("charset", "utf8");
            AppLogger.error(TAG, AccountUrls.GET_ACCESS_TOKEN);
            AppLogger.error(TAG, params.toString());
            // 1: POST
            JsonRequest<LoginResultBean> request = new JsonRequest<LoginResultBean>(1, AccountUrls.GET_ACCESS_TOKEN, params, new RequestHandlerListener<LoginResultBean>(context) {

                @Override
                public void onStart(com.quanorio.tougu.net.Request request) {
                    super.onStart(request);
                }

                @Override
                public void onEnd(com.quanorio.tougu.net.Request request) {
                    super.onEnd(request);
                }

                @Override
                public void onSuccess(String json, final LoginResultBean loginBean) {
                    PointLogger.getInstance().addLog("10002", AccountUrls.GET_ACCESS_TOKEN, String.valueOf(loginBean.getResultCode()), loginBean.getResultMsg());
                    Log.v(TAG, "onAccessTokenFailure onSuccess");
                    // Only result code 0 with a non-empty token updates the user, saves it, and
                    // reloads the given url with fresh headers. Any other success reply is only
                    // logged.
                    if (loginBean.getResultCode() == 0 && !StringUtils.isEmpty(loginBean.getAccessToken())) {
                        // 加载新的token
                        UserManager.getInstance().setAccessToken(loginBean.getAccessToken());
                        UserManager.saveUserInfo(context, UserManager.getInstance());
                        webView.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                        Log.v(TAG, "onAccessTokenFailure onSuccess setuserinfo");
                    }
                }

                @Override
                public void onFailure(String json, int errCode, String errMsg, Object f) {
                    Log.v(TAG, "onAccessTokenFailure onFailure");
                    // A parsed LoginResultBean failure is recorded with the same event id as
                    // success. Any other failure goes to the default listener handling.
                    if (null != f && f instanceof LoginResultBean) {
                        LoginResultBean loginBean = (LoginResultBean) f;
                        PointLogger.getInstance().addLog("10002", AccountUrls.GET_ACCESS_TOKEN, String.valueOf(loginBean.getResultCode()), loginBean.getResultMsg());
                    } else {
                        super.onFailure(json, errCode, errMsg, f);
                    }
                }
            }, LoginResultBean.class);
            requestUi.send(request);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver before super.onDestroy to balance the registration in onCreate.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
        super.onDestroy();
    }
}
