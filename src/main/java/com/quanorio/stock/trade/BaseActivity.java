/*
 * Shared base for the trade screens. On creation it registers itself with the application, records
 * the screen-width bucket and listens for session-timeout, server-stop and password-confirmed
 * broadcasts; on destruction it undoes the registration. Subclasses get helpers for sending and
 * cancelling HTTP requests, checking responses with a toast on failure, showing waiting dialogs,
 * and reading the logged-in user's trade modes and web parameters. Back presses go first to
 * registered listeners. onRefresh is the hook that the password-confirmed broadcast fires so each
 * screen can reload its data.
 */
package com.quanorio.stock.trade;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.dialogs.TradingDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.reponse.HttpResponse;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.tradeInterface.TradeBridgeInterface;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements TradeBridgeInterface {
    private final static String TAG = BaseActivity.class.getName();
    public JRJAppApplication app;
    private TradingDialog tradingDialog;

    /**
     * onBackPressed consults these in insertion order. A listener must not add or remove listeners
     * from inside onBack, because the for-each loop over this ArrayList would then throw
     * ConcurrentModificationException.
     */
    protected List<OnBackPressedListener> backPressListeners = new ArrayList<OnBackPressedListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the animation applies to this activity's opening; finish
        // applies the same pair on exit.
        overridePendingTransition(R.anim.activity_default, R.anim.activity_default);
        // Removing the saved fragment key before super.onCreate stops the fragment manager from
        // recreating old fragments. This lets subclasses add their fragments on every onCreate
        // without duplicates.
        if(savedInstanceState !=null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        app = (JRJAppApplication) getApplication();
        // Stays registered with the application until onDestroy removes it.
        app.addTradeActivity(this);
        SetScreenType();
        mHengtaiTokenTimeoutReceiver = new HengtaiTokenTimeoutReceiver();
        IntentFilter filter = new IntentFilter();
        //交易 抢登 session 超时
        filter.addAction("action_hengtai_token_timeout");
        //恒泰 修改密码成功
        filter.addAction("ACTION_PASSWORD_CONFIRM_SUCCESS");
        CommenUtils.registerAppReceiver(this, mHengtaiTokenTimeoutReceiver, filter);
    }

    public void makeToast(String text) {
        app.makeToast(text);
    }

    /**
     * 请求返回result处理(默认情况下 statusCode不为200 才提示  Toast)
     *
     * @param response
     * @return true,请求返回正常，false 异常
     */
    public boolean processHttpResponse(HttpResponse response) {
        // Example: a null response toasts the network-failure text and returns false. A status of
        // 500 toasts the server's message and returns false. Only a status of 200 returns true,
        // with no toast.
        boolean bResult = false;
        if (response == null) {
            makeToast("网络故障，或服务异常！！！");
        } else if (response.getStatusCode() != 200) {
            makeToast(response.getResponseMsg());
        } else {
            bResult = true;
        }
        return bResult;
    }

    /**
     * Pixel size of the default display, filled by SetScreenType during onCreate; both stay 0
     * until then.
     */
    protected int activityWid = 0;
    protected int activityHei = 0;
    private boolean isRestartApp = false;


    /**
     * http 请求 超时状态处理
     */
    public void processTimeout() {
        processTimeout(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 按类型取交易模式：0 buysell、1 transfer、2 withdraw、3 entrust、4 business、5 fund
     *
     * @param type
     * @return int 1 2 3 4，无法识别时为 1
     */
    public int getTradeModel(int type) {
        // Example: type 0 with buysell "2" returns 2. A value such as "5", a null field, or a type
        // outside 0-5 (which leaves tradeType null) all return 1.
        String tradeType = null;
        switch (type) {
            case 0:
                tradeType = app.getLoginUser().getBuysell();
                break;
            case 1:
                tradeType = app.getLoginUser().getTransfer();
                break;
            case 2:
                tradeType = app.getLoginUser().getWithdraw();
                break;
            case 3:
                tradeType = app.getLoginUser().getEntrust();
                break;
            case 4:
                tradeType = app.getLoginUser().getBusiness();
                break;
            case 5:
                tradeType = app.getLoginUser().getFund();
                break;
            default:
                break;
        }
        return "1".equals(tradeType) ? 1 : "2".equals(tradeType) ? 2 : "3".equals(tradeType) ? 3 : "4".equals(tradeType) ? 4 : 1;
    }

    /**
     * http 请求 超时状态处理
     */
    public void processTimeout(boolean show) {
        // The show flag is not read, so both overloads end in CommenUtils.goToTimeOut.
        CommenUtils.goToTimeOut();
    }

    public ProgressDialog getProcessingView(final HttpRequest request,
                                            DialogInterface.OnKeyListener listener) {
        // Passes a null message on to the three-argument version.
        return getProcessingView(request, listener, null);
    }

    /**
     * 获取等待交易view
     *
     * @param request  HttpRequest
     * @param listener OnKeyListener
     * @param message  String
     * @return ProgressDialog
     */
    protected ProgressDialog getProcessingView(final HttpRequest request,
                                               DialogInterface.OnKeyListener listener, String message) {
        // The dialog is only built and returned here; the caller decides when to show it.
        final TradingDialog dialog = new TradingDialog(this, message);
        // The default handler reacts only to the back key's release, so one press cancels the
        // request and dismisses the dialog once, and returning true consumes the event. A
        // caller-supplied listener replaces this behaviour entirely, including the request
        // cancellation.
        if (listener == null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    boolean flag = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        flag = true;
                        cancelHttpRequest(request);
                        dialog.dismiss();
                    }
                    return flag;
                }
            });
        } else {
            dialog.setOnKeyListener(listener);
        }

        return dialog;
    }

    /**
     * 交易界面 刷新数据
     */
    public void onRefresh() {

    }

    protected void onLoad() {

    }

    /**
     * 重新加载页面数据
     */
    protected void reload() {

    }

    protected void prepareViews() {

    }

    /**
     * @param request
     */
    private ProgressDialog loadingDialog;

    /** A waiting dialog while a request runs (hideLoading closes it). */
    protected void showLoading() {
        // Created once and reused, so repeated calls show the same dialog. It cannot be cancelled,
        // so it stays up until hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("请稍候...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The user is not logged in to the app: the app's login comes first. */
    protected void requireLogin() {
        app.loginApp();
    }

    public void submitHttpRequest(HttpRequest request) {
        // The application serves both as the client's context and as the second execute argument;
        // cancelHttpRequest uses the same default client.
        HttpClient.getDefaultHttpClient(app).execute(request, app);
    }

    /**
     * @param request
     */
    public void cancelHttpRequest(HttpRequest request) {
        HttpClient.getDefaultHttpClient(app).cancelRequest(app, request);
    }

    public void addBackPressListener(OnBackPressedListener listener) {
        backPressListeners.add(listener);
    }

    public void removeBackPressListener(OnBackPressedListener listener) {
        backPressListeners.remove(listener);
    }

    public interface OnBackPressedListener {
        public boolean onBack();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.support.v4.app.FragmentActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        Logger.info(TAG, "BindAccountActivity onBackPressed");
        // The first listener whose onBack returns true consumes the press, and later listeners and
        // the default back handling are skipped. With no listeners, or when every listener returns
        // false, the activity handles back normally.
        for (OnBackPressedListener listener : backPressListeners) {
            if (listener.onBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        app.removeTradeActivity(this);
        if (mHengtaiTokenTimeoutReceiver != null)
            this.unregisterReceiver(mHengtaiTokenTimeoutReceiver);
    }

    protected void hideSoftInput() {
        // Without a focused view there is no window token to hide the keyboard from.
        if (this == null || this.getCurrentFocus() == null) {
            return;
        }
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive())
                manager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取恒泰参数
     *
     * @return Map
     */
    public Map<String, String> getHengTaiWebParamBase() {
        // A new map is built on each call, so callers such as the receiver can add keys like
        // demand without affecting anyone else. stockAccount is filled with the same fund-account
        // value, and the device ids come from the application-wide DeviceStatus.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", app.getLoginUser().getUserId());
        param.put("fundAccount", app.getLoginUser().getFundAccount());
        param.put("brokerId", app.getLoginUser().getBroker());
        param.put("stockAccount", app.getLoginUser().getFundAccount());

        param.put("devid", DeviceStatus.getInstance(JRJAppApplication.getInstance()).getDevid());
        param.put("paltid", DeviceStatus.getInstance(JRJAppApplication.getInstance()).getPaltid());
        param.put("mobile", JRJAppApplication.getInstance().getLoginUser().getMobileno());
        return param;
    }

    /**
     * Toast 提示
     *
     * @param context
     * @param msg
     */
    protected void showCustomToast(Context context, String msg) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.trade_dialog_entrust_submit,
                null);
        // With an empty message, the message view keeps the text the layout already has.
        if (!StringUtils.isEmpty(msg)) {
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText(msg);
        }
        // A custom-view Toast, centred on screen, shown for the short duration.
        Toast success = new Toast(context);
        success.setGravity(Gravity.CENTER, 0, 0);
        success.setDuration(Toast.LENGTH_SHORT);
        success.setView(view);
        success.show();
    }

    /**
     * 获取 ： 恒泰数据 url 地址
     *
     * @return String
     */
    public String getHengtaiWebUrl() {
        return app.getLoginUser().getHengtaiWebUrl();
    }

    /**
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 设置真实高度和宽度
     */
    private void SetScreenType() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        activityWid = dm.widthPixels;
        activityHei = dm.heightPixels;

        // Sorts the width in pixels into buckets and stores the result in the static
        // AppInfo.mScreenType, which is shared app-wide and overwritten by each activity's
        // onCreate. Example: 1440 gives 5, exactly 1080 gives 4, 800 gives 3, 540 gives 2 and 320
        // gives 1.
        if (activityWid > 1080)
            AppInfo.mScreenType = 5;
        else if (activityWid == 1080)
            AppInfo.mScreenType = 4;
        else if (activityWid >= 720)
            AppInfo.mScreenType = 3;
        else if (activityWid >= 480)
            AppInfo.mScreenType = 2;
        else
            AppInfo.mScreenType = 1;
    }

    /**
     * 显示提示对话框
     *
     * @param tip
     */
    @Override
    public void showTipDialog(String tip) {
        JRJAppApplication.getInstance().showTipDialog(tip);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quanorio.stock.trade.tradeInterface.TradeBridgeInterface#getContext()
     */
    @Override
    public Context getContext() {
        // Returns this activity, so bridge callers get an activity context.
        return this;
    }

    public void addPoint(String info) {
        // Appends the text to the application's trade log, with the fixed second argument "0".
        JRJAppApplication.getInstance().getTradeLogUpdate().addLog(info, "0");
    }

    /**
     * The int extra names why a request was interrupted and is read by the receiver; the URL extra
     * carries the text or address that goes with it.
     */
    public static final String REQUEST_INTERRUPT = "request_interrupt_br";
    public static final String REQUEST_INTERRUPT_URL = "request_interrupt_br_url";
    public static final int INTERRUPT_HENGTAI = 1;
    public static final int INTERRUPT_SERVER_STOP = 2;
    public static final int INTERRUPT_ZQT_SERVER_STOP = 3;

    public class HengtaiTokenTimeoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no interrupt code and falls through to the
            // action check.
            int requestInterrupt = intent.getIntExtra(REQUEST_INTERRUPT, 0);
            // Token timeout: the user re-confirms the password. The application's password type
            // decides whether this happens in the native screen or in the web page opened with the
            // base parameters plus demand INITPWD.
            if (requestInterrupt == INTERRUPT_HENGTAI) {
                Map<String, String> param = getHengTaiWebParamBase();
                param.put("demand", "INITPWD");
                if (JRJAppApplication.getInstance().isNativePasswordType()) {
                    TradePasswordConfirmActivity.gotoTradePasswordConfirmNative();
                } else {
                    HengtaiWebActivity.gotoHengtaiWebTOKENTIME(context, getHengtaiWebUrl(), JSONUtils.toJsonString(param));
                }
            } else if (requestInterrupt == INTERRUPT_SERVER_STOP) {
                // The URL extra is shown as the tip dialog's text.
                String url = intent.getStringExtra(REQUEST_INTERRUPT_URL);
                showTipDialog(url);
            } else if (requestInterrupt == INTERRUPT_ZQT_SERVER_STOP) {
                String url = intent.getStringExtra(REQUEST_INTERRUPT_URL);
                // The trade web view opens only when a URL was supplied.
                if (!StringUtils.isEmpty(url)) {
                    JRJAppApplication.getInstance().gotoWebViewActivity(context, "交易", url);
                }
            } else if (intent != null && "ACTION_PASSWORD_CONFIRM_SUCCESS".equals(intent.getAction())) {
                Log.i("test", "onRefresh");
                onRefresh();
            }
        }
    }

    /**
     * Created in onCreate; onDestroy unregisters it when it is non-null.
     */
    private HengtaiTokenTimeoutReceiver mHengtaiTokenTimeoutReceiver;

    /* (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the same default animation as the entrance.
        overridePendingTransition(R.anim.activity_default, R.anim.activity_default);

    }


}
