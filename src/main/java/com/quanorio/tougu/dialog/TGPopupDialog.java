/*
 * Shows a promotional popup whose content is a remote page rendered in a web view, sized from the
 * screen width, and limits each ad id to being shown until one dismissal has been recorded.
 * initPop adds device and login query parameters to the ad's publish link and loads it. When the
 * page finishes, the web view client schedules show() 500 ms later, and show() runs only while the
 * stored count for the ad id is below MAX_TIP_COUNT. dismiss() raises that count in shared
 * preferences and destroys the web view, so an instance cannot load again after it is dismissed.
 * Links tapped inside the page go to login, to a share dialog, or to another screen, which also
 * closes the popup.
 */
package com.quanorio.tougu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.result.tougu.PopAdResult;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.JRJWebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityDownloadListener;
import com.quanorio.stock.trade.commen.DeviceStatus;
import unnamed.HttpHeaderUtils;
import unnamed.RequestParamData;
import unnamed.ShareHelper;
import unnamed.ShareInfo;
import unnamed.UserManager;

public class TGPopupDialog extends Dialog {


    private static final String TAG = "TGPopupDialog";
    /**
     * Kept as an Activity so show() can check isDestroyed() and so the login screen can be started
     * from it.
     */
    private Activity context;
    private JRJWebView webView;

    private View closeButton;

    /**
     * Set true at the end of initView and false once dismiss() has destroyed the web view.
     */
    private boolean webViewIsAvalable = false;

    private PopAdResult popAdResult;

    /**
     * Name of the shared preferences file that holds one display count per ad id.
     */
    private static final String APP_START_POP_DIALOG_TIP = "app_start_pop_ad_tip";
    /**
     * With a limit of 1, once a dismissal has stored a count of 1 for an id, show() no longer
     * displays that id.
     */
    private static final int MAX_TIP_COUNT = 1;
    private ShareHelper openShare;


    /**
     * Builds the view immediately; the public constructor assigns openShare only afterwards, so
     * openShare is still null while initView runs and is only used later, when a link is clicked.
     */
    private TGPopupDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public TGPopupDialog(Activity context) {
        this(context, R.style.BaseDialog);
        this.context = context;
        openShare = new ShareHelper(context);
    }

    /*
    初始化页面
     */
    private void initView() {
        // Inflated with no parent, so setContentView supplies the layout parameters.
        final View shareView = LayoutInflater.from(context).inflate(R.layout.layout_ad_popup_window, null);
        setContentView(shareView);

        webView = (JRJWebView) shareView.findViewById(R.id.webview);
        closeButton = shareView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Touching outside does not close the popup; only the close button, the back key or a link
        // handled below closes it.
        setCanceledOnTouchOutside(false);

        // 初始化设置
        webView.setWebViewClient(webViewClient);

        // LOAD_NO_CACHE makes every popup fetch the page fresh instead of reusing a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        webView.setDownloadListener(new ActivityDownloadListener(context));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        android.view.Window win = getWindow();
        android.view.WindowManager.LayoutParams params = win.getAttributes();
        context.getResources().getDisplayMetrics();
        // Width is 90% of the screen width and height is 4/3 of that width; on a screen 1080 px
        // wide this gives 972 by 1296 px.
        params.width = dm.widthPixels * 9 / 10;
        params.height = (dm.widthPixels * 9 / 10) * 4 / 3;
        win.setAttributes(params);


        webViewIsAvalable = true;


    }

    /**
     * Filled in when a login link is intercepted; refresh() later reads its returnUrl entry.
     */
    RequestParamData paramData;
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.v(TAG, "url->" + url);
            // indexOf > 0 requires the marker to come after the first character, which is true of
            // any full URL that contains it.
            if (!StringUtils.isEmpty(url) && url.indexOf("virtual/passportLogin") > 0) {
                if (!UserManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    // Keeps the login link's query so refresh() can follow its returnUrl once the
                    // user has logged in.
                    paramData = getRequestParam(url);
                    gotoLoginActivity(bundle);
                    return true;
                } else {
                    // Already logged in, so the same URL is loaded here with the headers from
                    // HttpHeaderUtils.getHeaders(true), not by the default navigation.
                    view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                    return true;
                }
            } else if (!StringUtils.isEmpty(url) && hasShareParam(url)) {
                // share 参数为 JSON，包含 title、content、url、imgurl
                URL myURL;
                try {
                    myURL = new URL(url);
                    String queryStr = myURL.getQuery();
                    Map<String, String> paramMap = com.quanorio.stock.trade.utils.StringUtils.transToMapParams(queryStr);
                    // The share parameter holds a JSON object, for example
                    // {"title":"t","content":"c","imgurl":"i","url":"u"}.
                    String shareStr = paramMap.get(SHARE_KEY_WORDS);
                    if (!StringUtils.isEmpty(shareStr)) {
                        try {
                            // getString throws if any of the four keys is missing, so a partial
                            // object opens no share dialog and is only logged.
                            JSONObject jsonObject = new JSONObject(shareStr);
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.title = jsonObject.getString("title");
                            shareInfo.summary = jsonObject.getString("content");
                            shareInfo.imageUrl = jsonObject.getString("imgurl");
                            shareInfo.targetUrl = jsonObject.getString("url");
                            openShare.openShareDialog(shareInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.v(TAG, "exception->" + e.getMessage());
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Returns true even when parsing fails, so the web view never navigates to a share
                // link.
                return true;
            } else {
                // Any other link closes the popup: URL types open in WebViewActivity, and all
                // other types go to HtmlUtils.handleOnClick.
                HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(url);
                if (HtmlUtils.TypeClick.URL == clickSpanBean.type) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "", url);
                    dismiss();
                    return true;
                }
                HtmlUtils.handleOnClick(getContext(), clickSpanBean);
                dismiss();
                return true;
            }


        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError er) {
            // Cancelling refuses the certificate, so the page that raised the error is not loaded.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            webView.getTitle();

            // 防止图片白屏
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }

            // The delay gives the page time to render before the window appears; show() checks the
            // display count and the activity state again when it runs.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            }, 500);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // 当加载页面出现错误时触发
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // 当加载每个资源时都会触发此函数
            super.onLoadResource(view, url);
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    };
    private static final String SHARE_KEY_WORDS = "share";

    /**
     * Returns false for a malformed URL or one without a query, so such links fall through to the
     * last branch of shouldOverrideUrlLoading.
     */
    private boolean hasShareParam(String url) {
        try {
            String queryStr = new URL(url).getQuery();
            return queryStr != null && com.quanorio.stock.trade.utils.StringUtils.transToMapParams(queryStr).containsKey(SHARE_KEY_WORDS);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Used only for the delayed show(); a no-argument Handler is bound to the Looper of the thread
     * that constructs the dialog.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Starts the login screen from the hosting activity.
     */
    private void gotoLoginActivity(Bundle bundle) {
        Intent intent = new Intent(getContext(), NewLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加载广告页面内容
     */
    public void initPop(PopAdResult result) {
        try {
            // Returns without loading when there is no ad data, which also leaves popAdResult
            // unset so show() will refuse to display.
            if (result == null || result.getAp() == null) {
                return;
            }
            popAdResult = result;
            String loadUrl = popAdResult.getAp().getPublishLink();

            if (!StringUtils.isEmpty(loadUrl)) {

                // The publish link is passed as an argument, and '&' is used when it already has
                // a query of its own.
                loadUrl = String.format("%s%scode=%s&paltId=%s&appLogin=%s&devId=%s",
                        loadUrl, loadUrl.contains("?") ? "&" : "?",
                        DeviceStatus.getInstance(getContext()).getChannelid(),
                        DeviceStatus.getInstance(getContext()).getPaltid(),
                        UserManager.getInstance().isLogin() ? "1" : "0",
                        DeviceStatus.getInstance(getContext()).getDevid());
                // webView is null after dismiss(), so calling initPop on a dismissed dialog loads
                // nothing.
                if (webView != null) {
                    if (!StringUtils.isEmpty(loadUrl)) {
                        webView.loadUrl(loadUrl, HttpHeaderUtils.getHeaders(true));
                    }
                }

            }

        } catch (Exception e) {
            // Any failure while building or loading the URL is printed, and the dialog simply is
            // not shown.
            e.printStackTrace();
        }

    }


    /*
    获取窗口宽度
     */
    public int getWinWidth(Context mContext) {
        // Reads the raw width of the default display, which is not the same as the dialog window
        // width.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 拿到界面宽度
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * 获取窗口高度
     *
     * @param mContext
     * @return
     */
    public int getWinHeight(Context mContext) {
        // 得到系统服务
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 拿到界面高度
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls dismiss() explicitly so the display count is stored and the web view is torn down.
        dismiss();
    }

    @Override
    public void show() {
        // An ad id is required because the display count is keyed by it.
        if (popAdResult == null || popAdResult.getAp() == null || StringUtils.isEmpty(popAdResult.getAp().getId())) {
            return;
        }
        if (context == null) return;

        int showCount = getTipMessageByKey(popAdResult.getAp().getId());
        if (showCount < MAX_TIP_COUNT) {
            try {
                // Activity.isDestroyed() exists only from API 17; showing over a destroyed
                // activity would fail to attach the window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!context.isDestroyed()) {
                        super.show();
                    }
                } else {
                    super.show();
                }
            } catch (Exception e) {
                // Any exception from attaching the window is logged instead of being thrown to the
                // page callback.
                Logger.error(TAG, "Exception->" + e);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Increments the stored count for this ad id, for example from 0 to 1, which stops later
        // show() calls for it.
        if (popAdResult != null && popAdResult.getAp() != null && !StringUtils.isEmpty(popAdResult.getAp().getId())) {
            int showCount = getTipMessageByKey(popAdResult.getAp().getId());
            setTipMessageByKey(popAdResult.getAp().getId(), ++showCount);
        }

        // Destroying the web view frees it; afterwards initPop and refresh() do nothing because
        // they check for null.
        if (webView != null) {
            webView.destroy();
            webView = null;
            webViewIsAvalable = false;

        }


    }


    /**
     * Returns 0 for an empty key or an id that has never been stored.
     */
    public static int getTipMessageByKey(String key) {
        int msg = 0;
        if (!StringUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(APP_START_POP_DIALOG_TIP,
                    Context.MODE_PRIVATE);
            msg = sharedPreferences.getInt(key, 0);
        }
        return msg;
    }

    /**
     * commit() writes to disk synchronously, so the new count is saved before dismiss() returns.
     */
    public static void setTipMessageByKey(String key, int msg) {
        if (!StringUtils.isEmpty(key)) {
            SharedPreferences.Editor sharedPre = MyApplication.getInstance().getSharedPreferences(APP_START_POP_DIALOG_TIP,
                    Context.MODE_PRIVATE).edit();
            sharedPre.putInt(key, msg);
            sharedPre.commit();
        }
    }

    /**
     * Returns null for a malformed URL; refresh() checks for null before using the result.
     */
    private RequestParamData getRequestParam(String url) {
        URL myURL;
        try {
            myURL = new URL(url);
            String queryStr = myURL.getQuery();
            RequestParamData requestParam = new RequestParamData();
            requestParam.setParamData(com.quanorio.stock.trade.utils.StringUtils.transToMapParams(queryStr));
            return requestParam;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Intended to run after login: follows the saved returnUrl, loading URL types in this web view
     * and handing other types off, which closes the popup.
     */
    public void refresh() {
        if (paramData == null || webView == null)
            return;
        if (paramData.getParamData() == null)
            return;
        if (!paramData.getParamData().containsKey("returnUrl"))
            return;
        String returnUrl = paramData.getParamData().get("returnUrl");

        Logger.error(TAG, "refresh->" + returnUrl);
        if (StringUtils.isEmpty(returnUrl)) return;
        try {
            returnUrl = URLDecoder.decode(returnUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            returnUrl = "";
        }

        HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(returnUrl);
        if (HtmlUtils.TypeClick.URL == clickSpanBean.type) {
            webView.loadUrl(returnUrl, HttpHeaderUtils.getHeaders(true));
            return;
        }
        HtmlUtils.handleOnClick(getContext(), clickSpanBean);
        dismiss();
    }

    public boolean isWebViewIsAvalable() {
        return webViewIsAvalable;
    }

    public void setWebViewIsAvalable(boolean webViewIsAvalable) {
        this.webViewIsAvalable = webViewIsAvalable;
    }
}
