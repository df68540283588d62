/*
 * Login screen that either shows a form with name, password and captcha fields or, for auto login,
 * immediately submits credentials taken from the launching Intent. It does not log in by itself.
 * Credentials are packed into a Bundle and posted as message 0x123 to a static Handler given to
 * getInstance. The captcha response's Set-Cookie value is posted to the same Handler as 0x124. The
 * host then drives the screen back through setBtnStatus, setValLayoutVisibility, clearCheckCode
 * and setMobileNum. mHandler must be set through getInstance before a login or captcha message is
 * sent, because both paths call it directly.
 */
package com.quanorio.tougu.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FindPass1Activity;
import com.quanorio.tougu.activity.NewLoginActivity;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.ClearEditText;

import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.ImageRequest;
import unnamed.AppLogger;
import unnamed.LoginPrefs;
import com.android.volley.NetworkResponse;
import unnamed.PasswdInputFilter;
import unnamed.RequestHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewLoginFragment extends BaseFragment {

    /**
     * Status codes for setBtnStatus. Each picks the button text, and only STATUS_LOGIN_ING
     * disables the inputs and shows the loading animation.
     */
    public static final int STATUS_LOGIN_ING = 0;
    public static final int STATUS_LOGIN_SUCCESS = 1;
    public static final int STATUS_LOGIN_FAILURE = 2;
    public static final int STATUS_LOGIN_RESET = 3;

    /**
     * 普通登陆
     */
    public static final int LOGIN_TYPE_NORMAL = 0;
    /**
     * 自动登陆
     */
    public static final int LOGIN_TYPE_AUTO = 1;

    /**
     * 登录类型的key，分为普通登录和自动登录
     */
    public static final String BUNDLE_PARAM_LOGIN_TYPE = "BUNDLE_PARAM_LOGIN_TYPE";

    /**
     * 登陆名
     */
    public static final String BUNDLE_PARAM_LOGIN_NAME = "BUNDLE_PARAM_LOGIN_NAME";

    /**
     * 密码
     */
    public static final String BUNDLE_PARAM_LOGIN_PASSWD = "BUNDLE_PARAM_LOGIN_PASSWD";

    /**
     * Container around the login button. Its clicks go through the same onClick branch as the
     * button itself.
     */
    private LinearLayout loginLayout;

    /**
     * Stays null until normalLogin runs, which is why setBtnStatus checks it before touching any
     * view.
     */
    TextView login;

    private ClearEditText loginName;

    private EditText passwd;

    private TextView tvLoading;

    private TextView findPass;

    /**
     * Its visibility decides whether onClick demands a code and whether loginEvent sends one. It
     * stays null in auto-login mode.
     */
    private RelativeLayout valLayout;

    ImageView mValImg;

    private ClearEditText mValCode;

    /**
     * Static, so every instance shares it and each getInstance call replaces it. All messages to
     * the host go through it.
     */
    static Handler mHandler;

    private Intent mIntent;

    private static final String BUNDLE_PARAM_INTENT = "BUNDLE_PARAM_INTENT";

    /**
     * The Intent goes both into the field and into the arguments so it survives recreation. The
     * Handler lives only in the static field.
     */
    public static NewLoginFragment getInstance(Intent intent, Handler handler) {
        NewLoginFragment newLoginFragment = new NewLoginFragment();
        newLoginFragment.mIntent = intent;
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_PARAM_INTENT, intent);
        newLoginFragment.setArguments(args);
        mHandler = handler;
        return newLoginFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // A fragment the system recreated has a null field, so the Intent is read back from the
        // arguments saved by getInstance.
        if (mIntent == null && getArguments() != null) {
            mIntent = getArguments().getParcelable(BUNDLE_PARAM_INTENT);
        }
        // A missing login type extra falls back to the normal form. Only LOGIN_TYPE_AUTO takes the
        // auto-login path.
        switch (mIntent.getIntExtra(BUNDLE_PARAM_LOGIN_TYPE, LOGIN_TYPE_NORMAL)) {
            case LOGIN_TYPE_AUTO:
                view = initAutoLogin();
                break;
            default:
                view = normalLogin(inflater, container);
                break;
        }

        return view;
    }

    /**
     * 初始化自动登录界面
     *
     * @return 返回主界面View
     */
    private View initAutoLogin() {

        String loginName = mIntent.getStringExtra(BUNDLE_PARAM_LOGIN_NAME);
        String passwd = mIntent.getStringExtra(BUNDLE_PARAM_LOGIN_PASSWD);
        // Auto login needs both stored values. Without them, the same Intent is reused to relaunch
        // NewLoginActivity in normal mode and this activity finishes, so the fragment returns no
        // view.
        if (StringUtils.isEmpty(loginName) || StringUtils.isEmpty(passwd)) {
            mIntent.setClass(getActivity(), NewLoginActivity.class);
            mIntent.putExtra(BUNDLE_PARAM_LOGIN_TYPE, LOGIN_TYPE_NORMAL);
            startActivity(mIntent);
            getActivity().finish();
            return null;
        }
        // Instead of the form, the activity shows a translucent theme with a half transparent
        // empty host while the login request is handled.
        getActivity().setTheme(android.R.style.Theme_Translucent);
        FrameLayout autoLoginHost = new FrameLayout(getActivity());
        autoLoginHost.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        getActivity().setContentView(autoLoginHost);
        //执行登陆操作
        loginEvent(loginName, passwd, null);

        return autoLoginHost;
    }

    public void clearCheckCode() {

        mValCode.setText("");
    }

    public void setMobileNum(String mobileNum){
        loginName.setText(mobileNum);
    }

    /**
     * 发送登陆消息到处理中心
     *
     * @param loginName 用户名
     * @param passwd    密码
     * @param valCode   验证码
     */
    private void loginEvent(String loginName, String passwd, String valCode) {
        Bundle bundle = new Bundle();
        bundle.putString("loginName", loginName);
        bundle.putString("pwd", passwd);
        // The code is sent only while the captcha row is shown. For example, text typed into a
        // hidden row is dropped.
        if (valLayout != null && valLayout.getVisibility() == View.VISIBLE) {
            bundle.putString("valCode", valCode);
        }
        // 0x123 marks a login request. The bundle carries loginName, pwd and, only when the row is
        // visible, valCode.
        Message message = Message.obtain(mHandler);
        message.what = 0x123;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }


    /**
     * 正常界面登陆
     *
     * @param inflater  inflater
     * @param container 父容器
     * @return 返回正常登陆界面
     */
    private View normalLogin(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_new_login, container, false);

        loginName = (ClearEditText) view.findViewById(R.id.login_name);
        // Prefills the last saved name with the cursor at its end. The clear listener below erases
        // that saved name when the user clears the field.
        String mobile = LoginPrefs.getLastLoginName(getActivity());
        if (!StringUtils.isEmpty(mobile)) {
            loginName.setText(mobile);
            loginName.setSelection(mobile.length());
        }

        loginName.setOnTextClearListener(new ClearEditText.OnTextClearListener() {
            @Override
            public void onClear() {
                LoginPrefs.saveLastLoginName(null, getActivity());
            }
        });
        tvLoading = (TextView) view.findViewById(R.id.tv_loading);
        loginLayout = (LinearLayout) view.findViewById(R.id.layout_login);
        loginLayout.setOnClickListener(this);

        passwd = (EditText) view.findViewById(R.id.passwd);
        passwd.setFilters(new InputFilter[]{new PasswdInputFilter()});
        passwd.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The keyboard's Done action or a hardware Enter runs login.performClick, so the same
        // validation in onClick applies.
        passwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Skips key-up events, so one Enter press clicks once rather than twice.
                    if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
                        return false;
                    }
                    login.performClick();
                }
                return false;
            }
        });

        login = (TextView) view.findViewById(R.id.login);
        login.setOnClickListener(this);

        findPass = (TextView) view.findViewById(R.id.find_pass);
        findPass.setOnClickListener(this);

        valLayout = (RelativeLayout) view.findViewById(R.id.new_login_val_layout);
        ImageView valRefresh = (ImageView) view.findViewById(R.id.new_login_val_refresh);
        valRefresh.setOnClickListener(this);

        mValCode = (ClearEditText) view.findViewById(R.id.new_login_val_code);
        mValImg = (ImageView) view.findViewById(R.id.new_login_val_img);
        mValImg.setOnClickListener(this);

        // The captcha image is fetched every time the form is built, even while its row is hidden,
        // so a captcha cookie is already posted to the host.
        getVerifyImg();

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.find_pass:
                // 跳转找回密码页面
                Intent intent = new Intent(getActivity(), FindPass1Activity.class);
                startActivity(intent);
                break;
            case R.id.login:
            case R.id.layout_login:
                //点击登陆进入
                String loginNameValue = loginName.getText().toString();
                if (StringUtils.isEmpty(loginNameValue)) {
                    showToast(getString(R.string.tip_input_username));
                    break;
                }
                String loginPasswd = passwd.getText().toString();
                if (StringUtils.isEmpty(loginPasswd)) {
                    showToast(getString(R.string.tip_input_psw));
                    break;
                }
                String valCode = mValCode.getText().toString();//验证码
                if (valLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(valCode)) {
                    showToast(getString(R.string.tip_input_checkcode));
                    break;
                }
                loginEvent(loginNameValue, loginPasswd, valCode);
                break;
            case R.id.new_login_val_img:
            case R.id.new_login_val_refresh:
                getVerifyImg();
                break;
        }
    }

    /**
     * Only the name and password fields are toggled. The captcha field stays editable.
     */
    private void setEditEnable(boolean isEnabled) {

        loginName.setEnabled(isEnabled);
        passwd.setEnabled(isEnabled);
    }


    /**
     * Each call first resets: it hides the loading view and re-enables the fields, then applies
     * the new status. An unknown status leaves resId at -1, so the text and the layout state are
     * kept but the button is enabled.
     */
    public void setBtnStatus(int loginStatus) {
        if (login == null) {
            Log.e("====", "login btn is null! can't set status");
            return;
        }

        tvLoading.clearAnimation();
        tvLoading.setVisibility(View.GONE);
        setEditEnable(true);
        //资源文件的ID,如 ： R.string.hello
        int resId = -1;
        boolean enable = true;
        switch (loginStatus) {
            case STATUS_LOGIN_ING:
                enable = false;
                //正在加载动画
                tvLoading.setBackgroundResource(R.anim.frame_loading);
                final AnimationDrawable background = (AnimationDrawable) tvLoading.getBackground();
                // start is posted to the view's queue rather than called directly, so it runs
                // after the current layout pass.
                tvLoading.post(new Runnable() {
                    @Override
                    public void run() {
                        background.start();
                    }
                });
                tvLoading.setVisibility(View.VISIBLE);
                resId = R.string.new_login_ing;
                setEditEnable(false);
                break;
            case STATUS_LOGIN_SUCCESS:
                resId = R.string.new_login_success;
                break;
            case STATUS_LOGIN_FAILURE:
                resId = R.string.new_login_failure;
                break;
            case STATUS_LOGIN_RESET:
                resId = R.string.login;
                break;
        }

        // For example, STATUS_LOGIN_ING sets the new_login_ing text and disables both login views,
        // while STATUS_LOGIN_FAILURE sets its text and re-enables them.
        if (resId != -1) {
            loginLayout.setEnabled(enable);
            login.setText(getString(resId));
        }
        login.setEnabled(enable);
    }

    /**
     * -1 means the row was never inflated (auto login, or before onCreateView). This differs from
     * VISIBLE 0, INVISIBLE 4 and GONE 8.
     */
    public int getValLayoutVisibility() {

        if (valLayout != null) {
            return valLayout.getVisibility();
        }
        return -1;
    }

    /**
     * Showing the row requests a fresh image, and with it a new Set-Cookie value for the host.
     */
    public void setValLayoutVisibility(int visibility) {

        if (valLayout != null) {
            valLayout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                getVerifyImg();
            }
        }
    }

    public void getVerifyImg() {

        // The current time as a query value makes each URL unique, so a cached older image is not
        // reused.
        String url = String.format("http://i.captcha.example/register/service/create?v=%s", System.currentTimeMillis());

        // Max width and height of 0 make Volley decode at full size. Errors are ignored, so the
        // previous image simply stays.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                try {
                    mValImg.setImageBitmap(response);
                } catch (Exception e) {
                    AppLogger.error("e", e.getMessage());
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse networkResponse) {

                // 把验证码会话的Cookie交给处理中心
                if(networkResponse.headers.get("Set-Cookie") != null) {
                    Message msg = Message.obtain(mHandler);
                    msg.what = 0x124;
                    msg.obj = networkResponse.headers.get("Set-Cookie");
                    mHandler.sendMessage(msg);
                    return super.parseNetworkResponse(networkResponse);
                } else {
                    return super.parseNetworkResponse(networkResponse);
                }
            }
        };

        // Queued on the shared RequestHelper queue. onResponse then sets the image on the main
        // thread.
        RequestHelper.getQueue().add(imageRequest);
    }
}
