/*
 * Hosts a WebView that opens a URL from intent extras by GET or POST and keeps every link inside
 * the view. When a page navigates to a URL matching the check regex, that URL is not loaded.
 * Instead, a confirm dialog shows the alert message, and on confirm the URL's query pairs plus the
 * login user's ids are posted as JSON to the result URL. A retcode of 0 sets RESULT_OK, and the
 * activity finishes once that post ends. The back key and the left button step back through web
 * history before closing.
 */
package com.quanorio.stock.trade.openactivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.BrokerStatusResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.stock.trade.widgets.WebViewStub;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.util.EncodingUtils;

/**
 * 内嵌网页，地址匹配校验正则时提交结果给后台
 */
@SuppressLint("SetJavaScriptEnabled")
public class ZqtBrowserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read once in onCreate. URL and method are required; the others may be
     * absent.
     */
    public static final String BUNDLE_TYPE_TITLE = "BROWSER_TITLE";
    public static final String BUNDLE_TYPE_URL = "BROWSER_URL";
    public static final String BUNDLE_TYPE_PARAMS = "BROWSER_PARAMS";
    public static final String BUNDLE_TYPE_METHOD = "BROWSER_METHOD";
    public static final String BUNDLE_TYPE_CHECK_REGEX = "BROWSER_CHECK_REGEX";
    public static final String BUNDLE_TYPE_POST_RESULT_URL = "BROWSER_POST_URL";// 我们后台的地址(提交结果给后台)
    public static final String BUNDLE_TYPE_ALERT_MSG = "alert_msg";

    private String browserTitle;// 导航头
    private String browserUrl;// 打开的地址
    private String browserParams;// 请求参数
    private String browserMethod;// 请求方式
    private String browserCheckRegex;// url校验的正则
    private String browserPostUrl;// 提交结果给后台的地址
    private String alertMsg;// 提交成功后提示的内容

    private static final String TAG = ZqtBrowserActivity.class.getName();
    private TextView navTitle;
    private TextView navLeft;
    private TextView navRight;
    private WebViewStub webViewStub;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_fragment_addfunder_new);

        navTitle = (TextView) this.findViewById(R.id.nav_title);
        // This title is replaced below by the title extra, and a missing extra leaves the title
        // blank.
        navTitle.setText(app.getString(R.string.nav_title_addfunder));

        navLeft = (TextView) this.findViewById(R.id.nav_left);
        navLeft.setText(null);
        navRight = (TextView) this.findViewById(R.id.nav_right);
        navRight.setVisibility(View.GONE);
        navLeft.setOnClickListener(this);

        webViewStub = (WebViewStub) findViewById(R.id.webViewStub);
        webView = webViewStub.getWebView();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);// 使webview支持js
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式

        webView.setWebViewClient(webViewClient);// 绑定页面回调函数
        webView.setWebChromeClient(webChromeClient);// 绑定js回调函数
        webViewStub.setVisibility(View.VISIBLE);

        // 获取传值
        browserTitle = getIntent().getStringExtra(BUNDLE_TYPE_TITLE);
        browserUrl = getIntent().getStringExtra(BUNDLE_TYPE_URL);
        browserParams = getIntent().getStringExtra(BUNDLE_TYPE_PARAMS);
        browserMethod = getIntent().getStringExtra(BUNDLE_TYPE_METHOD);
        browserCheckRegex = getIntent().getStringExtra(BUNDLE_TYPE_CHECK_REGEX);
        browserPostUrl = getIntent().getStringExtra(BUNDLE_TYPE_POST_RESULT_URL);
        alertMsg = getIntent().getStringExtra(BUNDLE_TYPE_ALERT_MSG);
        initCallBackMethod();

        // 设置头部
        navTitle.setText(browserTitle);

        // Returning after finish() keeps openBrowser() from running with a null URL or method,
        // because finish() alone would let onCreate continue.
        if (StringUtils.isEmpty(browserUrl) || StringUtils.isEmpty(browserMethod)) {
            this.makeToast("数据错误！");
            this.finish();
            return;
        }

        // 打开浏览器
        browserUrl = browserUrl.trim();// 去掉空格
        openBrowser();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left) {
            // The button first walks back through web history and only closes the activity from
            // the first page.
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                this.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open. Other keys, and back on
        // the first page, go to BaseActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single progress dialog is created at the first page start and reused. It is shown at each
     * page start and dismissed when a page finishes or fails to load.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        ProgressDialog tradingDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info(TAG, "onPageStarted");
            if (tradingDialog == null) {
                tradingDialog = getProcessingView(null, null);
            }
            if (!tradingDialog.isShowing())
                tradingDialog.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (tradingDialog != null && tradingDialog.isShowing())
                tradingDialog.dismiss();
            Logger.info(TAG, "onReceivedError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info(TAG, "onPageFinished");
            if (tradingDialog != null && tradingDialog.isShowing())
                tradingDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            Logger.error(TAG, "shouldOverrideUrlLoading > " + url);

            // An empty URL, an empty regex or a non-matching URL is loaded in this same view.
            // Returning true below keeps the WebView from handling the navigation any other way.
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(browserCheckRegex)
                    || !StringUtils.containsStringRegex(url, browserCheckRegex)) {
                view.loadUrl(url);
            } else {
                // A matching URL is never loaded. The current page stays while this dialog, which
                // has no cancel button, waits for confirm; an empty alertMsg falls back to a fixed
                // success text.
                SimpleConfirmDialog dialog = new SimpleConfirmDialog(ZqtBrowserActivity.this);
                if (StringUtils.isEmpty(alertMsg)) {
                    dialog.setMsg("交易成功");
                } else {
                    dialog.setMsg(alertMsg);

                }
                dialog.setConfirmText("确定");
                dialog.noCancelButton();
                dialog.setConfirmListener(new SimpleConfirmDialog.SimpleConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            Logger.error(TAG, "call back -> " + url);
                            URL urlObj = new URL(url);
                            String query = urlObj.getQuery();
                            // Example: the query "a=1&b=x%20y&c" gives a → "1" and b → "x y". "c"
                            // has no '=' and is dropped, and the split limit of 2 keeps later '='
                            // signs in the value, so "t=p=q" gives t → "p=q". A URL without a
                            // query yields an empty map.
                            String[] pairs = query == null ? new String[0] : query.split("&");
                            Map<String, String> map = new HashMap<String, String>();
                            for (String string : pairs) {
                                if (!StringUtils.isEmpty(string)) {
                                    String[] split = string.split("=", 2);
                                    if (split.length == 2) {
                                        String value = URLDecoder.decode(split[1], "utf8");
                                        map.put(split[0], value);
                                    }
                                }
                            }

                            // 完成后回调
                            postResult(map);
                        } catch (Exception e) {
                            // A malformed URL or an undecodable value lands here and is only
                            // logged, so nothing is posted and the activity stays open.
                            Logger.info(TAG, "invalid url : " + url, e);
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }

            return true;
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(final WebView view, final String url, String message, final JsResult result) {
            Logger.error(TAG, "call onJsAlert");
            // Returning true means the page's alert is shown by this dialog instead of the
            // WebView's own. The page waits until result.confirm() is called from the button.
            SimpleConfirmDialog dialog = new SimpleConfirmDialog(view.getContext());
            dialog.setMsg(message);
            dialog.setConfirmText("确定");
            dialog.setConfirmListener(new SimpleConfirmDialog.SimpleConfirmListener() {
                @Override
                public void onConfirm() {
                    result.confirm();
                    // Calls onPageFinished directly so that a progress dialog still showing for
                    // this page is dismissed.
                    webViewClient.onPageFinished(view, url);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.noCancelButton();
            dialog.show();
            return true;
        }

    };

    // 根据请求方式,打开相应的连接
    private void openBrowser() {
        // Only the exact lowercase "post" selects POST; any other non-empty method loads the page
        // by GET.
        if ("post".equals(browserMethod)) {
            webView.postUrl(browserUrl, EncodingUtils.getBytes(browserParams, "BASE64"));
        } else {
            if (!StringUtils.isEmpty(browserParams)) {
                // Parameters are converted by StringUtils.transToGetParams and appended after '?'
                // to the trimmed URL.
                String transParamToGet = StringUtils.transToGetParams(browserParams);
                String url = browserUrl + "?" + transParamToGet;
                Logger.error(TAG, "get->" + url);
                webView.loadUrl(url);
            } else {
                webView.loadUrl(browserUrl);
            }
        }

    }

    /** 提交结果的请求 */
    private HttpPost postResult;

    /**
     * Does nothing when no result URL was given, so the activity then stays on the current page
     * after the dialog closes.
     */
    private void postResult(Map<String, String> params) {
        Logger.debug(TAG, "绑定账户");
        // 把地址提交给后台
        if (!StringUtils.isEmpty(browserPostUrl)) {
            // Kept in a field so the progress dialog's key listener can cancel this request.
            postResult = new HttpPost(browserPostUrl);
            postResult.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
            // User fields are put after the query pairs, so they replace query parameters with the
            // same names. accountId is turned into a string by concatenation.
            params.put("userId", app.getLoginUser().getUserId());
            params.put("sessionId", app.getLoginUser().getSessionId());
            params.put("passportId", AppInfo.jrjUserSSoid);
            params.put("accountId", app.getLoginUser().getAccountId() + "");

            String bandingPostData = JSONUtils.toHtmlJsonString(params);
            postResult.setPostData(bandingPostData);
            postResult.setHttpResponseListener(new HttpResponseHandler() {
                ProgressDialog tradingDialog;

                @Override
                public void onStart() {
                    // The processing dialog is bound to postResult. Releasing the back key cancels
                    // the request and closes both the dialog and the activity.
                    tradingDialog = getProcessingView(postResult, new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                cancelHttpRequest(postResult);
                                tradingDialog.dismiss();
                                ZqtBrowserActivity.this.finish();
                                return true;
                            } else
                                return false;
                        }
                    });
                    tradingDialog.show();
                }

                @Override
                public void onSuccess(String response) {
                    BrokerStatusResponse brokerStatusResponse =
                            JSONUtils.parseObject(response, BrokerStatusResponse.class);
                    // Only retcode 0 sets RESULT_OK. Any other code shows the server's message and
                    // leaves the activity result unchanged.
                    if (brokerStatusResponse.getRetcode() == 0) {
                        ZqtBrowserActivity.this.setResult(Activity.RESULT_OK);
                    } else {
                        if (brokerStatusResponse.getRetcode() > 0) {
                            // 提示
                            ZqtBrowserActivity.this.makeToast(brokerStatusResponse.getMsg());
                        } else if (brokerStatusResponse.getRetcode() < 0) {
                            // 提示
                            ZqtBrowserActivity.this.makeToast(brokerStatusResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // Timeouts and other failures both show the error text as a toast.
                    if (statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
                        ZqtBrowserActivity.this.makeToast(error);
                    } else
                        ZqtBrowserActivity.this.makeToast(error);

                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the activity closes either way once the
                    // post ends. tradingDialog is assigned in onStart, which has to run before
                    // this.
                    tradingDialog.dismiss();
                    Logger.debug(TAG, "请求结束！");
                    ZqtBrowserActivity.this.finish();
                }
            });
            submitHttpRequest(postResult);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from its container before destroy(). The container is cast to
        // LinearLayout, and any error during teardown is caught and ignored.
        if (webView != null) {
            try {
                webView.stopLoading();
                LinearLayout webContainer = (LinearLayout) webView.getParent();
                if (null != webContainer) {
                    webContainer.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }

        }
    }

    private void initCallBackMethod() {

    }
}
