/*
 * Runs the sign-in screen: a pager holding a register fragment (page 0) and a login fragment (page
 * 1), with a radio group kept in step with the pager, plus a row of third-party login buttons. The
 * fragments talk back through the shared `handler`. They post messages that start a login, store a
 * cookie, raise the "mobile exists" dialog or lock and unlock the tab switch. A login posts
 * credentials, then fetches the user profile with the returned passport id and access token. That
 * profile is stored in `UserManager` before the screen either opens a profile-completion screen,
 * opens a target activity or simply finishes. Completion screens come back through
 * `onActivityResult`, which either confirms the login or clears the stored user again.
 */
package com.quanorio.tougu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.NewLoginFragment;
import com.quanorio.tougu.fragments.NewRegistFragment;
import com.quanorio.tougu.loginsdk.WXCodeReceiver;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.XinGeBaseResult;
import com.quanorio.tougu.net.result.tougu.UserIdentifiedResult;
import com.quanorio.tougu.presenter.IAskListPresenter;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.WrapContentHeightViewPager;
import com.quanorio.trade.base.AppInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.StockUtils;
import unnamed.ang;
import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.anw;
import unnamed.apz;
import unnamed.AppLogger;
import unnamed.aww;
import unnamed.awx;
import unnamed.axd;
import unnamed.ApiUrls4;
import unnamed.bbj;
import unnamed.JsonRequest;
import unnamed.bct;

/**
 * 登录页面
 */
public class NewLoginActivity extends BaseActivity{

    /**
     * Broadcast action sent by `sendSomeBroadcast` on every path that ends in a confirmed login or
     * registration.
     */
    public static final String LOGINED_ACTION = "com.quanorio.tougu.logined";
    // 更新用户信息
    public static final int UPDATE_RESPONSE_CODE = 1022;
    // 登录成功后的返回码
    public static final int LOGINED_RESPONSE_CODE = 1021;

    /**
     * Intent extra keys read in `onCreate`: the target activity's fully qualified class name, a
     * type flag, and a completion flag.
     */
    public static final String BUNDLE_PARAM_TARGET_ACTIVITY_TYPE = "BUNDLE_PARAM_TARGET_ACTIVITY_TYPE";
    public static final String BUNDLE_PARAM_TARGET_ACTIVITY = "BUNDLE_PARAM_TARGET_ACTIVITY";
    public static final String BUNDLE_PARAM_NEED_COMPLETEDINFO = "BUNDLE_PARAM_NEED_COMPLETEDINFO";

    private String targetActivity;
    // 大于0时，投顾用户登录后改为跳转写观点页面
    private int targetActivityType = 0;
    /**
     * Read from the intent in `onCreate` but not consulted anywhere else in this class.
     */
    private boolean needCompleteInfo;

    // 登录/注册的广播类型
    private static final int BROAD_REGIST = 0;
    /**
     * `BROAD_LOGIN` sends the refresh and login-success broadcasts, then falls through to the
     * recreate broadcast. `BROAD_RESULT` matches no case, so it sends only `LOGINED_ACTION`.
     */
    private static final int BROAD_LOGIN = 1;
    private static final int BROAD_RESULT = 2;

    private RadioGroup radioGroup;
    WrapContentHeightViewPager mViewPager;
    RadioGroup fragChecked;
    /**
     * Created in `initRadioGroup`, and used by `onClick` for third-party login. `freeObjs` frees
     * it.
     */
    private awx mLoginManager;
    // frag:注册
    NewRegistFragment mRegistFragment;
    // frag:登录
    NewLoginFragment mLoginFragment;

    /**
     * Built in the constructor with this activity. Both `goToAskStockActivity` overrides delegate
     * to it.
     */
    IAskListPresenter iAskListPresenter;

    /**
     * Page list in pager order: index 0 is the register fragment and index 1 is the login
     * fragment. The two page listeners depend on this order.
     */
    List<Fragment> fragments;

    /**
     * 微信登录回调接收
     */
    private WXCodeReceiver mWXCodeReceiver;

    /**
     * The presenter is made at construction, so it exists before `onCreate` and before any
     * redirect that calls `goToAskStockActivity`.
     */
    public NewLoginActivity() {
        iAskListPresenter = new IAskListPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When an existing instance receives a new intent while a user is already logged in, the
        // screen closes itself instead of showing the forms again.
        if (UserManager.getInstance().isLogin()) {
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the entry point before the layout is set. The close button in `onClick` records
        // the matching exit point.
        PointLogger.getInstance().addPointLog("path_jzdlzc_in", "0");
        setContentView(R.layout.activity_new_login);
        overridePendingTransition(R.anim.open_enter, android.R.anim.fade_out);

        // The extras must be read before `initViews`, because `onLoginSuccess` later redirects
        // using `targetActivity` and `targetActivityType`.
        targetActivity = getIntent().getStringExtra(BUNDLE_PARAM_TARGET_ACTIVITY);
        targetActivityType = getIntent().getIntExtra(BUNDLE_PARAM_TARGET_ACTIVITY_TYPE, 0);
        needCompleteInfo = getIntent().getBooleanExtra(BUNDLE_PARAM_NEED_COMPLETEDINFO, false);

        initViews();
    }

    public static final String DATA_KEY_NAME = "loginName";
    public static final String DATA_KEY_PWD = "pwd";
    public static final String DATA_KEY_VALCODE = "valCode";
    public static final String KEY_TYPE = "viewtype";
    public static final String MOBILE = "mobile";
    /**
     * Message codes the fragments post to `handler`. Note that 294 disables the tab switch and 295
     * enables it, so the numbers do not follow the name order.
     */
    public static final int MSG_DO_LOGIN = 291;
    public static final int MSG_GET_COOKIE = 292;
    public static final int MSG_MOBILE_EXSIST = 293;
    public static final int MSG_TABENABLE = 295;
    public static final int MSG_TABUNENABLE = 294;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGIST = 0;
    /**
     * Holds the text of the last `MSG_GET_COOKIE` message. It is not read anywhere else in this
     * class.
     */
    String mCookie = null;
    /**
     * Handed to both fragments in `initViewPager` and dispatched on the thread that created the
     * activity. For `MSG_DO_LOGIN` and `MSG_MOBILE_EXSIST`, the credentials travel in the
     * message's Bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DO_LOGIN:
                    doLogin(msg.getData());
                    break;
                case MSG_GET_COOKIE:
                    // `msg.obj` must be non-null for this message, or `toString` throws.
                    mCookie = msg.obj.toString();
                    break;
                case MSG_MOBILE_EXSIST:
                    doMobileExsist(msg.getData());
                    break;
                case MSG_TABUNENABLE:
                    setTabEnable(false);
                    break;
                case MSG_TABENABLE:
                    setTabEnable(true);
                    break;
            }
        }
    };

    public void initViews() {
        hideTitle();

        // 第三方用户登录
        findViewById(R.id.layout_third).setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.login_part_radioGroup);
        RadioButton rbtnLogin = (RadioButton) findViewById(R.id.new_btn_login);
        RadioButton rbtnRegist = (RadioButton) findViewById(R.id.new_btn_regist);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.new_login_vp);
        fragChecked = (RadioGroup) findViewById(R.id.new_login_radioGroup);
        // 关闭按钮
        findViewById(R.id.new_login_finish).setOnClickListener(this);
        initRadioGroup();
        initViewPager();
        initFragChecked();
    }

    /**
     * Only the first two children of the tab group are toggled. Tabs are locked while a request
     * runs, and `doLogin` and `getUserInfo` unlock them on every outcome.
     */
    final void setTabEnable(boolean enable) {
        fragChecked.getChildAt(0).setEnabled(enable);
        fragChecked.getChildAt(1).setEnabled(enable);
    }

    /**
     * Not called within this class. Index 3 of `getCompoundDrawables` is the bottom drawable, and
     * that drawable must already have bounds set.
     */
    private void resetDrawable(RadioButton tableButton) {
        Drawable[] drawables1 = tableButton.getCompoundDrawables();
        Rect r1 = drawables1[3].getBounds();
        //需要设定宽度和高度，否则不会显示
        r1.set(r1.left, r1.top + aww.px2dip(this, 10), aww.px2dip(this, 100), r1.bottom);
        drawables1[3].setBounds(r1);
        tableButton.setCompoundDrawables(drawables1[0], drawables1[1],
                drawables1[2], drawables1[3]);
    }

    public void initViewPager() {
        // A fresh list and fresh fragment instances are built on each call. Both fragments receive
        // `handler`, and the login fragment also receives the launching intent.
        fragments = new ArrayList<>();
        mRegistFragment = NewRegistFragment.getInstance(handler);
        fragments.add(mRegistFragment);
        mLoginFragment = NewLoginFragment.getInstance(getIntent(), handler);
        fragments.add(mLoginFragment);
        // The adapter uses `getSupportFragmentManager`, so the pages live as child fragments of
        // this activity.
        LoginWithRegistFragmentAdapter mAdapter = new LoginWithRegistFragmentAdapter(this,
                getSupportFragmentManager(), fragments);
        // VIewPager Adapter
        mViewPager.setAdapter(mAdapter);
        final int count = fragChecked.getChildCount();
        // 为ViewPager添加页面切换监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /* view被滑动过程中 */
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            /* view被选中的时候 */
            @Override
            public void onPageSelected(int arg0) {
                // Swiping keeps the radio group in step: page 0 checks the register button and
                // page 1 checks the login button. Any other index is ignored.
                switch (arg0) {
                    case 0:
                        fragChecked.check(R.id.new_btn_regist);
                        break;
                    case 1:
                        fragChecked.check(R.id.new_btn_login);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    public void initRadioGroup() {
        // 隐藏第二、三个第三方登录按钮
        radioGroup.getChildAt(1).setVisibility(View.GONE);
        radioGroup.getChildAt(2).setVisibility(View.GONE);
        int count = radioGroup.getChildCount();
        mLoginManager = awx.getInstance(this);
        for (int i = 0; i < count; i++) {
            radioGroup.getChildAt(i).setOnClickListener(this);
        }
    }

    public void initFragChecked() {
        if (fragChecked == null) {
            AppLogger.error("fragChecked", "fragChecked is null");
        } else {
            // 为RadioGroup添加监听事件
            fragChecked
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            switch (i) {
                                case R.id.new_btn_regist:
                                    mViewPager.setCurrentItem(0, false);
                                    break;
                                case R.id.new_btn_login:
                                    mViewPager.setCurrentItem(1, false);

                                    break;
                            }
                        }
                    });
            // 按传入的类型默认显示注册或登录界面
            int defaultIndex = getIntent().getIntExtra(KEY_TYPE, TYPE_REGIST);
            // `KEY_TYPE` picks a child by index, defaulting to `TYPE_REGIST` (0). Clicking that
            // child checks it, and the listener above maps the checked id to a page without
            // animation. For example, `KEY_TYPE` = 1 clicks child 1, and if that child is
            // `new_btn_login` the pager shows page 1.
            fragChecked.getChildAt(defaultIndex).performClick();
        }
    }

    /**
     * frament 适配器 （登录、注册）
     */
    public class LoginWithRegistFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The adapter keeps a reference to the activity's list rather than a copy. Its page count
         * and page order follow `fragments`.
         */
        private List<Fragment> fragments;
        private Context mContext;

        /**
         * 构造方法
         *
         * @param context
         * @param fm
         * @param fragments
         */
        public LoginWithRegistFragmentAdapter(Context context, FragmentManager fm,
                                              List<Fragment> fragments) {
            super(fm);
            mContext = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
    /**
     * Registers only the first receiver handed in, and later calls are ignored while one is held.
     * `freeObjs` unregisters it and clears the field, which allows a new registration.
     */
    public void registerWXCodeReceiver(WXCodeReceiver codeReceiver) {
        if (mWXCodeReceiver == null) {
            mWXCodeReceiver = codeReceiver;
            this.registerReceiver(mWXCodeReceiver, new IntentFilter("com.quanorio.tougu.action_wx_login"));
        }
    }
    /**
     * Releases what this screen registered. Removing all callbacks and messages drops any login or
     * tab message the fragments posted that is still pending. Setting `handler` to null afterwards
     * means nothing may be posted to it after this point.
     */
    @Override
    protected void freeObjs() {
        super.freeObjs();
        if (mLoginManager != null) {
            mLoginManager.free();
            mLoginManager = null;
        }
        if (mWXCodeReceiver != null) {
            unregisterReceiver(mWXCodeReceiver);
            mWXCodeReceiver = null;
        }
        if (mRegistFragment != null) {
            mRegistFragment = null;
        }
        if (mLoginFragment != null) {
            mLoginFragment = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    @Override
    public void onClick(View v) {
        // The close button logs the exit point and hides the keyboard before finishing.
        if (v.getId() == R.id.new_login_finish) {
            PointLogger.getInstance().addPointLog("path_jzdlzc_out", "0");
            hideSoftInput();
            finish();
        } else {
            // Only the button with id `login_part_wx` selects a login type (1). Its listener
            // ignores the token it receives. The `login_part_qq` and `login_part_weibo` ids leave
            // the type at -1, so no login call is made.
            int loginType = -1;
            awx.OnLoginListener loginListener = null;
            switch (v.getId()) {
                case R.id.login_part_wx:
                    // 微信登录
                    loginListener = new awx.OnLoginListener() {
                        @Override
                        public void onLogin(String token, int type) {
                        }
                    };
                    loginType = 1;
                    break;
                case R.id.login_part_qq:
                    break;
                case R.id.login_part_weibo:
                    break;
            }
            if (loginType != -1) {
                mLoginManager.login(loginType, loginListener);
            }
        }
    }

    /**
     * Changes only the children whose clickable state differs. It does nothing before `initViews`
     * has set `radioGroup`.
     */
    public void setBtnGroupClickable(boolean clickable) {
        if (radioGroup != null) {
            int count = radioGroup.getChildCount();
            View widget;
            for (int index = 0; index < count; index++) {
                widget = radioGroup.getChildAt(index);
                if (widget.isClickable() != clickable) {
                    widget.setClickable(clickable);
                }
            }
        }
    }

    /**
     * 弹出预留手机号存在
     *
     * @param data
     */
    public void doMobileExsist(final Bundle data) {
        // Shown when the register fragment reports that the phone number already exists. "Go to
        // login" reuses the same Bundle for `doLogin`, so that Bundle must carry `DATA_KEY_NAME`
        // and `DATA_KEY_PWD`.
        final apz dialogMobileExsist = new apz(this);
        dialogMobileExsist.setMessage(getString(R.string.tip_mobile_exsist_check));
        dialogMobileExsist.setNegativeButton(getString(R.string.txt_goto_login),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 去登录
                        doLogin(data);
                    }
                });
        // "Re-enter" only restores clicks on the third-party buttons. The dialog's own buttons
        // close it.
        dialogMobileExsist.setPositiveButton(getString(R.string.txt_reinput), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setBtnGroupClickable(true);
            }
        });
        Dialog alertDialog = dialogMobileExsist.create(R.layout.dialog_mobileexsist_layout);

        //全屏dialog
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Stretches the dialog to the display width. The window attributes must be set after
        // `create` and before `show`.
        android.view.WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为全屏
        alertDialog.getWindow().setAttributes(p); //设置生效

        alertDialog.show();
    }

    /**
     * 执行登录操作
     *
     * @param data
     */
    public void doLogin(Bundle data) {
        // Ignores a null Bundle, and ignores a login while a user is already logged in, so a
        // repeated message cannot log in twice.
        if (data == null || UserManager.getInstance().isLogin()) {
            return;
        }

        final String loginName = data.getString(DATA_KEY_NAME);
        String loginPwd = data.getString(DATA_KEY_PWD);
        String loginVC = data.getString(DATA_KEY_VALCODE);

        String url = "https://sso.quanorio.com.cn/sso/passport/appLoginReturnAccessTokenV2.jsp";
        Map<String, String> map = new HashMap<>();
        map.put("loginID", loginName);
        // A missing password stops with a prompt. An empty string is not caught here and is hashed
        // like any other value.
        if (loginPwd == null) {
            showToast(getString(R.string.tip_input_psw));
            return;
        } else {
            // Sends two MD5 digests, one of the lower-cased password using `Locale.CHINA` and one
            // of the password as typed. For example, "Abc" is sent as md5("abc") and md5("Abc").
            map.put("passwd", StringUtils.md5(loginPwd.toLowerCase(Locale.CHINA)));// 小写加密
            map.put("passwd1", StringUtils.md5(loginPwd));// 大小写加密
        }
        // A verification code is required only while the login fragment shows its code field. That
        // field is opened by `showVerifyCode` after error 540.
        if (mLoginFragment.getValLayoutVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(loginVC)) {
                map.put("verifyCode", loginVC);
            } else {
                showToast(getString(R.string.tip_input_checkcode));
                return;
            }
        }
        map.put("charset", "utf8");
        // The device id is sent only when `UserManager` has a non-empty one.
        if (!StringUtils.isEmpty(UserManager.getInstance().getDeivceId())) {
            map.put("deviceId", UserManager.getInstance().getDeivceId());
        }
        // On success the response bean goes straight to `getUserInfo` with `isRegist` false. The
        // login is not stored until the profile request succeeds.
        send(new JsonRequest<axd>(1, url, map,
                new RequestHandlerListener<axd>(getContext()) {
                    @Override
                    public void onSuccess(String response, axd bean) {
                        getUserInfo(bean, false);
                    }

                    @Override
                    public void onFailure(String response, int errCode, String msg, Object error) {
                        super.onFailure(response, errCode, msg, error);
                        setTabEnable(true);
                        showToast(msg);
                        // Button status 3 is also what `getUserInfo` sets when its request ends.
                        // Error code 540 additionally opens the verification-code field so that
                        // the next attempt can include it.
                        mLoginFragment.setBtnStatus(3);

                        // 需要验证码时展开验证码输入
                        if (errCode == 540) {
                            showVerifyCode();
                        }
                    }
                },
                axd.class));
    }

    /**
     * Used after error 540 in `doLogin`. Once the field is visible, `doLogin` refuses to send
     * without a code.
     */
    final void showVerifyCode() {
        mLoginFragment.setValLayoutVisibility(View.VISIBLE);
    }

    /**
     * 注册设备
     */
    final void registDevice(String passportId) {
        // Not called within this class. The device token is sent even when empty, while `user_id`
        // is added only for a non-empty passport id.
        Map<String, String> map = new HashMap<>();
        map.put("deviceToken", UserManager.getInstance().getDeivceId());// 设备号
        map.put("deviceType", "3");// 设备类型
        if (!TextUtils.isEmpty(passportId)) {
            map.put("user_id", passportId);
        }
        map.put("appid", "tougu");// 应用标识
        // User type comes from the current login state: "3" when logged out, "1" for a tougu user,
        // and "2" for any other logged-in user.
        if (!UserManager.getInstance().isLogin()) {
            map.put("user_type", "3");// 用户类型:1投顾，2普通注册用户，3游客
        } else {
            if (UserManager.getInstance().isTougu()) {
                map.put("user_type", "1");
            } else {
                map.put("user_type", "2");
            }
        }

        send(new JsonRequest<XinGeBaseResult>(1, bbj.REGISTDEVICE, map,
                new RequestHandlerListener<XinGeBaseResult>(getContext()) {
                    @Override
                    public void onSuccess(String response, XinGeBaseResult bean) {
                    }
                },
                XinGeBaseResult.class));
    }

    /**
     * Both overrides only forward to the presenter. `onLoginSuccess` uses the one-argument form to
     * send a non-tougu user to the ask-stock flow.
     */
    @Override
    public void goToAskStockActivity(Context context) {
        iAskListPresenter.goToAskStockActivity(context);
    }

    @Override
    public void goToAskStockActivity(Context context, int i, String s, String type) {
        iAskListPresenter.goToAskStockActivity(context, i, s, type);
    }

    /**
     * 获取并设置用户信息
     *
     * @param bean
     */
    final void getUserInfo(final axd bean, final boolean isRegist) {
        // The passport id fills the URL pattern and is also sent as a header together with the
        // access token, via `addCustomHeader` below.
        final String passportId = bean.getPassportId();
        final String accessToken = bean.getAccessToken();
        String url = String.format(ApiUrls4.USER_IDENTIFY, passportId);
        JsonRequest<UserIdentifiedResult> mStopSendRequest = new JsonRequest<UserIdentifiedResult>(
                0, url, null,
                new RequestHandlerListener<UserIdentifiedResult>(getContext()) {

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    // Runs when the request ends, so the loading dialog, the button status and the
                    // tab lock are reset whatever the outcome.
                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(null);
                        mLoginFragment.setBtnStatus(3);
                        // 解锁
                        setTabEnable(true);
                    }

                    @Override
                    public void onSuccess(String strResult,
                                          UserIdentifiedResult result) {
                        hideSoftInput();
                        PointLogger.getInstance().addLog("10001", ApiUrls4.USER_IDENTIFY, String.valueOf(result.getRetCode()), result.getMsg());
                        // One request serves both flows: `isRegist` chooses between the
                        // registration and the login handling.
                        if (!isRegist) {
                            onLoginSuccess(bean, result);
                        } else {
                            onRegistSuccess(bean, result);
                        }
                    }

                    @Override
                    public void onFailure(String strResult, int errCode, String msg, Object errObj) {
                        setTabEnable(true);
                        showToast(msg);
                        if (!isRegist) {
                            mLoginFragment.setBtnStatus(3);
                        }
                        // A `BaseResultWeb` error is only logged to the point log. Any other error
                        // object is passed to the default failure handling.
                        if (errObj != null && errObj instanceof BaseResultWeb) {
                            BaseResultWeb errorResult = (BaseResultWeb) errObj;
                            PointLogger.getInstance().addLog("10001", ApiUrls4.USER_IDENTIFY, String.valueOf(errorResult.getRetCode()), errorResult.getMsg());
                        } else {
                            super.onFailure(strResult, errCode, msg, errObj);
                        }
                    }
                },
                UserIdentifiedResult.class) {

            @Override
            public void addCustomHeader(Map<String, String> headers) {
                headers.put("passportId", passportId);
                headers.put("accessToken", accessToken);
            }

        };
        send(mStopSendRequest);
    }

    /**
     * The passport id is stored as both passport id and user id. The display name comes from the
     * profile response, while the login name, tokens, mobile and nickname come from the login
     * bean.
     */
    private void setUserInfo(axd bean, final UserIdentifiedResult userInfo) {
        UserManager.getInstance().setPassportId(bean.getPassportId());
        UserManager.getInstance().setUserId(bean.getPassportId());
        UserManager.getInstance().setLoginName(bean.getUserName());
        UserManager.getInstance().setUserName(userInfo.getData().getUser().getUserName());
        UserManager.getInstance().setLoginToken(bean.getLoginToken());
        UserManager.getInstance().setAccessToken(bean.getAccessToken());
        UserManager.getInstance().setIsAdviser(userInfo.getData().getIsAdviser());
        UserManager.getInstance().setMobile(bean.getMobile());
        // A missing need-complete flag is stored as "1".
        UserManager.getInstance().setIsNeedComplete(bean.getIsNeedComplete() == null ? "1" : bean.getIsNeedComplete());
        UserManager.getInstance().setTimeout(bean.getTimeout());
        UserManager.getInstance().setNickName(bean.getNickName());

        UserManager.getInstance().setTouguUserBean(userInfo.getData().getUser());

        anw.getInstance().updateMessageInfo();
        UserManager.saveUserInfo(this, UserManager.getInstance());

        // Sets the login data with the current time, initialises the image lock for the new user
        // id, and starts the stock sync. These steps need `saveUserInfo` to have run first.
        StockUtils.jrjUserSSoid = bean.getPassportId();
        AppInfo.setLoginData(System.currentTimeMillis());
        // 初始化选股图形密码
        ((MyApplication) getApplication()).initImgLock(UserManager.getInstance().getUserId());

        // 同步自选
        bct.doSysnMyStock(this);
    }

    /**
     * 注册回调
     *
     * @param bean
     */
    final void onRegistSuccess(axd bean, UserIdentifiedResult userInfo) {
        // A return code of 0 is treated as success. In that case the registration callback is sent
        // and the user is stored before the broadcasts and finish. A new user (`new_user` == 2)
        // then gets the questionnaire.
        if (userInfo.getRetCode() == 0) {
            // 通知注册回调接口
            sendRegistCallback(bean.getPassportId());
            // 保存用户信息
            setUserInfo(bean, userInfo);
            // 创建一个新的登录界面
            Intent intent = new Intent(getContext(), NewLoginActivity.class);
            // This intent is built and flagged but never started on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 通知
            sendSomeBroadcast(TYPE_REGIST);
            finish();
            overridePendingTransition(0, R.anim.close_exit);

            // new_user：2=新用户
            if (userInfo.getData().getNew_user() == 2) {
                startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                overridePendingTransition(0, R.anim.close_exit);
            }
        } else {
            // 注册失败，重新打开登录界面
            Intent intent = new Intent(getContext(), NewLoginActivity.class);
            // A non-zero return code restarts this screen with `FLAG_ACTIVITY_CLEAR_TOP` and
            // finishes the current instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(0, R.anim.close_exit);
        }
    }

    /**
     * 登录成功回调
     *
     * @param bean
     */
    final void onLoginSuccess(axd bean, UserIdentifiedResult userInfo) {
        // Needs a return code of 0 and a non-null bean. Otherwise only the failure toast is shown
        // and nothing is stored.
        if (userInfo.getRetCode() == 0 && bean != null) {
            // 登录成功
            showToast(getString(R.string.tip_login_success));
            setUserInfo(bean, userInfo);

            // The user is stored before branching, and the branch depends on what was stored. With
            // neither name nor mobile, the completion screen (`param_type` 2) opens for a result.
            // With a mobile but no name, the second screen (`param_type` 3) opens. Each of those
            // screens carries the passport id, the access token and a new-user flag.
            if (StringUtils.isEmpty(UserManager.getInstance().getUserName())
                    && StringUtils.isEmpty(UserManager.getInstance().getMobile())) {
                // 用户名和手机号都为空，跳转补全信息
                Intent intentName = new Intent(this, FindPass1Activity.class);
                intentName.putExtra("param_type", 2);
                intentName.putExtra("passport_id", UserManager.getInstance().getUserId());
                intentName.putExtra("sp_token", UserManager.getInstance().getAccessToken());
                // new_user：2=新用户
                intentName.putExtra("BUNDLE_PARAM_NEWUSER", userInfo.getData().getNew_user() == 2 ? true : false);
                startActivityForResult(intentName, UPDATE_RESPONSE_CODE);
                overridePendingTransition(0, R.anim.close_exit);
            } else if (!StringUtils.isEmpty(UserManager.getInstance().getMobile())
                    && StringUtils.isEmpty(UserManager.getInstance().getUserName())) {
                // 用户名为空，跳转补全信息
                Intent intentPass = new Intent(this, FindPass2Activity.class);
                intentPass.putExtra("param_type", 3);
                intentPass.putExtra("phone_num", UserManager.getInstance().getMobile());
                intentPass.putExtra("passport_id", UserManager.getInstance().getUserId());
                intentPass.putExtra("sp_token", UserManager.getInstance().getAccessToken());
                // new_user：2=新用户
                intentPass.putExtra("BUNDLE_PARAM_NEWUSER", userInfo.getData().getNew_user() == 2 ? true : false);
                startActivityForResult(intentPass, UPDATE_RESPONSE_CODE);
                overridePendingTransition(0, R.anim.close_exit);
            } else if (StringUtils.isEmpty(UserManager.getInstance().getMobile())
                    && !StringUtils.isEmpty(UserManager.getInstance().getUserName())) {
                // With a name but no mobile, the login is confirmed immediately without going
                // through the target-activity redirect.
                setResult(LOGINED_RESPONSE_CODE);
                sendSomeBroadcast(BROAD_LOGIN);
                finish();
                overridePendingTransition(0, R.anim.close_exit);
            } else {
                // new_user：2=新用户
                if (userInfo.getData().getNew_user() == 2) {
                    // Both name and mobile are present here. A new user is sent to the
                    // questionnaire in place of the target activity, and the login is still
                    // confirmed below.
                    startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                    overridePendingTransition(R.anim.open_enter, 0);
                } else {
                    // 跳转到来源页
                    if (!StringUtils.isEmpty(targetActivity)) {
                        // A tougu user heading for the consulting screen with a type above 0 is
                        // sent to the opinion-writing screen instead.
                        if ("com.quanorio.tougu.activity.OpenConsultingActivity".equals(targetActivity) && UserManager.getInstance().isTougu()) {
                            if (targetActivityType > 0) {
                                targetActivity = "com.quanorio.tougu.activity.WriteOpinionActivity";
                            }
                        }

                        try {
                            // The target is resolved from its class name. A non-tougu user whose
                            // target is still the consulting screen goes through the presenter
                            // instead.
                            Class<?> target = Class.forName(targetActivity);
                            if (target != null) {
                                // 直接跳转到提问页面
                                if ("com.quanorio.tougu.activity.OpenConsultingActivity".equals(targetActivity)
                                        && !UserManager.getInstance().isTougu()) {
                                    goToAskStockActivity(this);
                                } else {
                                    // Reuses this activity's own intent, so the original extras
                                    // are passed on to the target along with the `username` and
                                    // `userid` extras.
                                    Intent intent = getIntent();
                                    intent.putExtra("username", UserManager.getInstance().getUserName());
                                    intent.putExtra("userid", UserManager.getInstance().getUserId());
                                    intent.setClass(this, target);
                                    startActivity(intent);
                                }
                                overridePendingTransition(R.anim.open_enter, 0);
                            }
                        } catch (ClassNotFoundException e) {
                            AppLogger.error("====", e.getMessage());
                        }
                    }
                }

                // Every branch of this final case, redirect or not, ends with
                // `LOGINED_RESPONSE_CODE`, the login broadcasts and finish.
                setResult(LOGINED_RESPONSE_CODE);
                sendSomeBroadcast(BROAD_LOGIN);
                finish();
                overridePendingTransition(0, R.anim.close_exit);

            }
        } else {
            // 登录失败
            showToast(getString(R.string.tip_login_fail));
        }
    }

    private void sendRegistCallback(String passport_id) {
        // Fills `REGIST_CALLBACK` with the passport id and the channel id. The response is
        // ignored.
        final String channelid = ang.getInstance(this).getChannelid();

        String _url = String.format(ApiUrls4.REGIST_CALLBACK, passport_id, channelid);

        JsonRequest<Object> mStopSendRequest = new JsonRequest<Object>(
                0, _url, null,
                new RequestHandlerListener<Object>(getContext()) {
                    @Override
                    public void onSuccess(String strResult, Object bean) {
                    }
                }, Object.class);
        send(mStopSendRequest);
    }

    /**
     * Set from outside through `setmSsoHandler`. When present, it receives every activity result
     * first.
     */
    private SsoHandler mSsoHandler;

    public void setmSsoHandler(SsoHandler mSsoHandler) {
        this.mSsoHandler = mSsoHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Only a completion screen returning 1031 confirms the login. Any other result for request
        // 1022, including a back press, clears the stored user, which undoes the login.
        if (requestCode == UPDATE_RESPONSE_CODE && resultCode == 1031) {
            setResult(LOGINED_RESPONSE_CODE);
            sendSomeBroadcast(BROAD_RESULT);
            finish();
            overridePendingTransition(0, R.anim.close_exit);

        } else if (requestCode == UPDATE_RESPONSE_CODE) {
            UserManager.getInstance().clearUserInfo(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * `LOGINED_ACTION` is sent for every type.
     */
    private void sendSomeBroadcast(int type) {
        sendBroadcast(new Intent(LOGINED_ACTION));
        switch (type) {
            case BROAD_LOGIN:
                // The missing break here is deliberate: a login also sends the recreate broadcast,
                // as the `BROAD_REGIST` case does.
                sendBroadcast(new Intent("SELF_MANAGE_REFRESH"));
                sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                // 登录时也需要重建自选视图
            case BROAD_REGIST:
                sendBroadcast(new Intent("SELF_MANAGE_RECREATEVIEW"));
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the keyboard each time the screen returns to the foreground.
        hideSoftInput();
    }
}
