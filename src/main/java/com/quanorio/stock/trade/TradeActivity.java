/*
 * Entry screen for the trade section; it decides how to log the user in and where to send them
 * next. onCreate stores the "TRADE_TYPE" bundle in the static tradeParams, then picks a path. If
 * the bundle flags a login timeout, it starts an SSO login. When tradeType is 0, it runs an SSO
 * login or a session check. When tradeType is nonzero and SSO credentials exist, it opens the
 * logged-in page. The public static methods expose private state and steps, such as handleResult
 * and dispatchEnter, to other classes. handleResult finishes on code -201; otherwise dispatchEnter
 * broadcasts an enter event and then either closes all trade activities or shows the lock screen
 * or the timeout login fragment.
 */
package com.quanorio.stock.trade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.EnterTrade;

import unnamed.LoginHandler;
import unnamed.SessionCheckCallback;
import unnamed.SessionCheckParams;
import unnamed.SsoLoginHandler;
import unnamed.TimeOutFragment;
import unnamed.TradeLoginHandler;

public class TradeActivity extends BaseActivity {
    private static final String TAG = TradeActivity.class.getName();
    /**
     * Read from the "TRADE_ISSHOW_DIALOG" extra with a default of true, and passed to loginWithSso
     * on the tradeType 0 path.
     */
    private boolean showDialog = true;
    /**
     * Static, so it outlives this activity and is read by SelectAccoutActivity. Each onCreate with
     * a non-null intent overwrites it, with null when the bundle is missing.
     */
    public static Bundle tradeParams;//交易参数

    /**
     * Read from the "TRADE_TYPE1" extra; 0, also the default, selects the session-based login path
     * in onCreate.
     */
    private int tradeType = 0;
    private LoginHandler loginCallback = new TradeLoginHandler(this, this);
    /**
     * startSsoLogin uses this handler, while loginCallback serves the direct SSO login and the
     * user login.
     */
    private LoginHandler ssoLoginCallback = new SsoLoginHandler(this, this);
    /**
     * Set only by checkSession, so it is null before a session check has run.
     */
    private HttpPost sessionRequest;
    public ProgressDialog progressDialog;
    /**
     * Created while the activity is constructed on the main thread, so work posted to it runs on
     * that thread.
     */
    private Handler handler = new Handler();

    public static int getTradeType(TradeActivity ac) {
        return ac.tradeType;
    }

    public static void handleResultCode(TradeActivity ac, int code) {
        ac.onResultCode(code);
    }

    public static void handleResult(TradeActivity ac, int code, boolean cancel) {
        ac.handleResult(code, cancel);
    }

    public static void dispatchEnter(TradeActivity ac, boolean cancel) {
        ac.dispatchEnter(cancel);
    }

    public static LoginHandler getLoginCallback(TradeActivity ac) {
        return ac.loginCallback;
    }

    public static HttpRequest getSessionRequest(TradeActivity ac) {
        return ac.sessionRequest;
    }

    public static boolean isShowDialog(TradeActivity ac) {
        return ac.showDialog;
    }


    public static void triggerSsoLogin(TradeActivity ac) {
        ac.startSsoLogin();
    }

    public static Handler getHandler(TradeActivity ac) {
        return ac.handler;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trade_activity_main);

        Intent intent = getIntent();
        if (intent != null) {
            tradeParams = intent.getBundleExtra("TRADE_TYPE");
            //是否是登录超时
            if (tradeParams != null && tradeParams.getBoolean("LOGIN_TIME_OUT", false)) {
                startSsoLogin();
                return;
            }
        }

        // Reset here, so gotoLoginedPage passes true to loginWithUser unless something changes the
        // flag first, and dispatchEnter's branch depends on it.
        AppInfo.isTradeEnter = false;
        showDialog = intent.getBooleanExtra("TRADE_ISSHOW_DIALOG", true);
        tradeType = intent.getIntExtra("TRADE_TYPE1", 0);
        if (tradeType == 0) {// 默认打开，首先判断是否是已经登录
            // With no saved session but both an SSO id and a token present, the user is logged in
            // with those credentials. Otherwise a present SSO id leads to a session check, and a
            // blank one leads to a fresh SSO login.
            if (StringUtils.isBlank(app.getLoginUser().getSavedSession(this))
                    && !StringUtils.isBlank(AppInfo.jrjUserSSoid)
                    && !StringUtils.isBlank(AppInfo.jrjToken)) {
                loginCallback.loginWithSso(AppInfo.jrjUserSSoid, AppInfo.jrjToken,
                        showDialog);
                return;
            } else {
                // 第二步：如果已经登录（说明sso登录过），检查session
                if (!StringUtils.isBlank(AppInfo.jrjUserSSoid)) {
                    checkSession();
                }
                // 第三步：没有登录，发起sso登录
                else {
                    startLogin();
                }
            }
        } else {
            // 第一步：检查是否曾经登录过 ，如果曾经登录过，进入已登录页面。如果没有登录过发起sso登录。
            if (!StringUtils.isBlank(AppInfo.jrjToken)
                    && !StringUtils.isBlank(AppInfo.jrjUserSSoid)) {
                gotoLoginedPage();
            } else {
                startSsoLogin();
            }
        }

        // The same default animation is applied when opening here and when closing in finish.
        overridePendingTransition(R.anim.activity_default,R.anim.activity_default);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_default,R.anim.activity_default);
    }

    // 进入已登录页面
    private void gotoLoginedPage() {
        // The LoginedActivity intent carries status "9", the real name (or AppInfo.jrjUserName
        // when the real name is empty), the account type, and tradeParams. It goes through
        // SelectAccoutActivity in open mode unless tradeParams is null or TYPE_ID is 6. Because
        // getInt returns 0 for an absent key, a bundle without TYPE_ID also goes through
        // selection.
        if (app.getLoginUser().hasTradeAccount()) {
            Intent intent = new Intent(TradeActivity.this,
                    LoginedActivity.class);
            if (tradeParams != null) {
                intent.putExtra("TRADE_TYPE", tradeParams);
            }
            intent.putExtra("user_status", "9");
            intent.putExtra("user_name", StringUtils.isEmpty(app.getLoginUser()
                    .getRealName()) ? AppInfo.jrjUserName : app.getLoginUser()
                    .getRealName());
            intent.putExtra("account_type", app.getLoginUser().getAccountType());

            if (tradeParams != null && tradeParams.getInt("TYPE_ID") != 6) {
                SelectAccoutActivity.startSelect(this, intent);
            } else {
                startActivity(intent);
            }
            finish();
        } else {
            Intent intent = new Intent(TradeActivity.this,
                    LoginedActivity.class);
            // Without a trade account, only TYPE_ID 6 opens LoginedActivity directly; every other
            // case logs in with the current user object. This activity finishes in both cases.
            if (tradeParams != null && tradeParams.getInt("TYPE_ID") == 6) {
                intent.putExtra("TRADE_TYPE", tradeParams);
                intent.putExtra("user_status", "9");
                intent.putExtra("user_name", StringUtils.isEmpty(app.getLoginUser()
                        .getRealName()) ? AppInfo.jrjUserName : app.getLoginUser()
                        .getRealName());
                intent.putExtra("account_type", app.getLoginUser().getAccountType());
                startActivity(intent);
            } else {
                loginCallback.loginWithUser(app.getLoginUser(), !AppInfo.isTradeEnter);
            }
            finish();
        }
    }

    private void startLogin() {

        startSsoLogin();
    }

    private void startSsoLogin() {

        // Always passes false to loginWithSso, whatever value showDialog holds.
        ssoLoginCallback.loginWithSso(AppInfo.jrjUserSSoid, AppInfo.jrjToken, false);
    }



    private void onResultCode(int code) {
        handleResult(code, true);
    }

    private void handleResult(int code, boolean cancel) {
        // Code -201 closes without any broadcast; every other code goes on to dispatchEnter.
        if (code == -201) {// sso无操作登出
        	finish();
        } else {
            dispatchEnter(cancel);
        }
    }

    private void dispatchEnter(boolean cancel) {
        // onResultCode always passes true, so a broadcast is sent. The bundle type is 9 when the
        // image lock is enabled and a lock string exists; otherwise it is 5.
        if (cancel) {
            if (app.getLoginUser().isImageLockEnabled()
							&& !StringUtils.isBlank(app.getLoginUser()
									.getImagelockstr())) {
                Intent intent = new Intent(EnterTrade.ACTION_TRADE_ENTER);
                intent.putExtra(EnterTrade.BUNDLE_TYPE, 9);
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent(EnterTrade.ACTION_TRADE_ENTER);
                intent.putExtra(EnterTrade.BUNDLE_TYPE, 5);
                sendBroadcast(intent);
            }
        }
        if (AppInfo.isTradeEnter) {
            app.finishAllTradeActivity();
            finish();
        } else {
            app.removeTradeActivity(this);
            app.finishAllTradeActivity();
            app.addTradeActivity(this);
            showLoginFragment();
        }
    }

    private void showLoginFragment() {
        if (app.getLoginUser().isImageLockEnabled()
                && !StringUtils.isBlank(app.getLoginUser().getImagelockstr())) {
            // Reuses the launch intent, retargeted to ImageLockActivity with LOCK_TYPE 2, so the
            // original extras travel along; afterwards every trade activity and this one are
            // closed.
            Intent intent = getIntent();
            intent.setClass(this, ImageLockActivity.class);
            intent.putExtra("LOCK_TYPE", 2);
            startActivity(intent);
            app.finishAllTradeActivity();
            finish();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TimeOutFragment frag = new TimeOutFragment();
            frag.setTimeoutMode(true);
            // replace, rather than add, keeps a single login fragment in the container under the
            // tag "loginFragment", even if this step runs again.
            ft.replace(R.id.container, frag, "loginFragment");
            ft.commitAllowingStateLoss();
        }
    }

    private void checkSession() {
        sessionRequest = new HttpPost(HttpConfig
                .getFormatPostUrl("/sapi/v2/user/check/session"));
        sessionRequest.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
                "application/json"));
        // The user id falls back to the SSO id when the login user's id is empty, while the
        // passport id is always the SSO id; SessionCheckCallback handles the response.
        SessionCheckParams bean = new SessionCheckParams(
                StringUtils.isEmpty(app.getLoginUser().getUserId()) ? AppInfo.jrjUserSSoid
                        : app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
        bean.setPassportId(AppInfo.jrjUserSSoid);
        String data = JSONUtils.toJsonString(bean);
        sessionRequest.setPostData(data);
        sessionRequest.setHttpResponseListener(new SessionCheckCallback(this));
        submitHttpRequest(sessionRequest);
    }

    @Override
    public void onDestroy() {
        // Logs the exit from trading through a broadcast before the base class tears the activity
        // down.
        Intent i = new Intent("com.quanorio.tougu.log.ADD");
        i.putExtra("trade_function_click", "path_jiaoyi_out");
        sendBroadcast(i);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 100 returning result 101 closes this screen; every result is still passed
        // to super.
        if (requestCode == 100 && resultCode == 101) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
