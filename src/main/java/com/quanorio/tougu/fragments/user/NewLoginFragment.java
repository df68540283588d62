/*
 * Shows the login screen in one of two modes chosen from an intent extra: a normal form with name,
 * password and an optional image captcha, or an automatic mode that shows only a half-transparent
 * overlay and submits the credentials from the intent at once. The fragment does not log in by
 * itself: loginEvent packs the credentials into a Message for the static handler passed to
 * getInstance. The host then drives the UI back through setBtnStatus, setValLayoutVisibility,
 * clearCheckCode and setMobileNum. Captcha images come from a Volley ImageRequest, and any cookie
 * in its response is also forwarded to that handler as a message.
 */
package com.quanorio.tougu.fragments.user;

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
import com.quanorio.tougu.activity.user.FindPass1Activity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.ClearEditText;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.quanorio.tougu.net.NetManager;

import unnamed.AppLogger;
import unnamed.LoginUtils;
import unnamed.PasswordInputFilter;

/**
 * 新版的登陆界面
 *
 */
public class NewLoginFragment extends BaseFragment {

    /**
     * Button states the host passes to setBtnStatus; any other value leaves the button text
     * unchanged.
     */
    public static final int STATUS_LOGIN_ING = 0;
    public static final int STATUS_LOGIN_SUCCESS = 1;
    public static final int STATUS_LOGIN_FAILURE = 2;
    public static final int STATUS_LOGIN_RESET = 3;

    /**
     * Intent extra key that selects the screen mode; a missing or unknown value falls back to the
     * normal form.
     */
    public static final String BUNDLE_PARAM_LOGIN_TYPE = "BUNDLE_PARAM_LOGIN_TYPE";
    public static final int LOGIN_TYPE_NORMAL = 0;
    public static final int LOGIN_TYPE_AUTO = 1;

    /**
     * Intent extras read only in auto mode; if either is empty, the auto path reopens the normal
     * login screen instead.
     */
    public static final String BUNDLE_PARAM_LOGIN_NAME = "BUNDLE_PARAM_LOGIN_NAME";
    public static final String BUNDLE_PARAM_LOGIN_PASSWD = "BUNDLE_PARAM_LOGIN_PASSWD";

    private TextView login;
    private TextView findPass;

    private ClearEditText loginName; //登陆帐号
    private EditText passwd; //登陆密码

    private LinearLayout loginLayout;

    /**
     * Static, so every instance shares it and each getInstance call replaces it; login and
     * captcha-cookie messages all go to whichever handler was passed last.
     */
    private static Handler mHandler;
    private Intent mIntent;

    private TextView tvLoading;

    // 登陆界面验证码布局
    private RelativeLayout valLayout;
    private ClearEditText mValCode;
    private ImageView mValImg;

    /**
     * The intent is also kept in the arguments, so a fragment that Android recreates still has it.
     */
    public static NewLoginFragment getInstance(Intent intent, Handler handler) {
        NewLoginFragment fragment = new NewLoginFragment();
        fragment.mIntent = intent;
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        fragment.setArguments(args);
        mHandler = handler;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Prefers the intent set by getInstance and falls back to the copy in the arguments when
        // the fragment was recreated without it.
        if (mIntent == null && getArguments() != null) {
            mIntent = getArguments().getParcelable("intent");
        }
        int loginType = mIntent.getIntExtra(BUNDLE_PARAM_LOGIN_TYPE, LOGIN_TYPE_NORMAL);
        switch (loginType) {
            case LOGIN_TYPE_AUTO:
                view = initAutoLogin();
                break;
            case LOGIN_TYPE_NORMAL:
            default:
                view = normalLogin(inflater, container);
                break;
        }
        return view;
    }

    /**
     * Auto mode with both extras present switches the activity to a translucent theme, replaces
     * its content with a half-transparent FrameLayout and sends the login message at once with no
     * captcha. With a name but an empty password, for example, the same intent is re-targeted to
     * NewLoginActivity with the normal type, started, the current activity finished and null
     * returned as the view.
     */
    private View initAutoLogin() {
        String loginTag = mIntent.getStringExtra(BUNDLE_PARAM_LOGIN_NAME);
        String passwdTag = mIntent.getStringExtra(BUNDLE_PARAM_LOGIN_PASSWD);
        if (StringUtils.isEmpty(loginTag) || StringUtils.isEmpty(passwdTag)) {
            mIntent.setClass(getActivity(), NewLoginActivity.class);
            mIntent.putExtra(BUNDLE_PARAM_LOGIN_TYPE, LOGIN_TYPE_NORMAL);
            startActivity(mIntent);
            getActivity().finish();
            return null;
        }
        getActivity().setTheme(android.R.style.Theme_Translucent);
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        getActivity().setContentView(frameLayout);
        loginEvent(loginTag, passwdTag, null);
        return frameLayout;
    }

    /**
     * 清除验证码
     */
    public void clearCheckCode() {
        mValCode.setText("");
    }

    /**
     * 设置登陆名
     * @param loginName
     */
    public void setMobileNum(String loginName) {
        this.loginName.setText(loginName);
    }

    /**
     * Builds the Bundle the host's handler reads under the keys loginName, pwd and valCode, and
     * sends it as message code 291. The captcha code is included only while the captcha row is
     * showing, so a hidden row sends no valCode even if text was typed.
     */
    private void loginEvent(String loginName, String password, String valCode) {
        Bundle data = new Bundle();
        data.putString("loginName", loginName);
        data.putString("pwd", password);
        // 自动登录时验证码布局未创建
        if(valLayout != null && valLayout.getVisibility()==View.VISIBLE){
            data.putString("valCode", valCode);
        }
        Message message = Message.obtain(mHandler);
        message.what = 291;
        message.setData(data);
        mHandler.sendMessage(message);
    }

    /**
     * Inflates the normal form and pre-fills the last saved login name with the cursor at its end.
     * Every clickable view is wired to onClick, and a first captcha image is requested
     * immediately, whether or not the captcha row is visible.
     */
    private View normalLogin(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_new_login, container, false);

        loginName = (ClearEditText) view.findViewById(R.id.login_name);
        String loginNameLastLogined = LoginUtils.getLastLoginName(getActivity());
        if (!StringUtils.isEmpty(loginNameLastLogined)) {
            loginName.setText(loginNameLastLogined);
            loginName.setSelection(loginNameLastLogined.length());
        }
        // Clearing the name field with its clear control also erases the saved last login name, so
        // it is not pre-filled next time.
        loginName.setOnTextClearListener(new ClearEditText.OnTextClearListener() {
            @Override
            public void onClear() {
                LoginUtils.saveLastLoginName(null, getActivity());
            }
        });

        tvLoading = (TextView) view.findViewById(R.id.tv_loading);

        loginLayout = (LinearLayout) view.findViewById(R.id.layout_login);
        loginLayout.setOnClickListener(this);
        passwd = (EditText) view.findViewById(R.id.passwd);
        passwd.setFilters(new InputFilter[]{new PasswordInputFilter()});
        passwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done or Enter submits through login.performClick, so the keyboard path gets the
                // same validation as the button. For a hardware Enter only the ACTION_DOWN event
                // triggers it, so one key press submits once. Returning false lets the default
                // editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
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
        // 验证码布局
        valLayout = (RelativeLayout) view.findViewById(R.id.new_login_val_layout);
        ImageView refreshImg = (ImageView) view.findViewById(R.id.new_login_val_refresh);
        refreshImg.setOnClickListener(this);
        mValCode = (ClearEditText) view.findViewById(R.id.new_login_val_code);
        mValImg = (ImageView) view.findViewById(R.id.new_login_val_img);
        mValImg.setOnClickListener(this);
        getVerifyImg();

        return view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login:
            case R.id.layout_login:
                // Validates in order: name, password, then captcha, which is checked only while
                // its row is visible. The first empty field shows its tip and stops, so with both
                // name and password empty only the name tip appears.
                String loginNameTag = loginName.getText().toString();
                if (StringUtils.isEmpty(loginNameTag)) {
                    showToast(getString(R.string.tip_input_username));
                    break;
                }
                String passwdTag = passwd.getText().toString();
                if (StringUtils.isEmpty(passwdTag)) {
                    showToast(getString(R.string.tip_input_psw));
                    break;
                }
                String valCodeTag = mValCode.getText().toString();
                if(valLayout.getVisibility()==View.VISIBLE && StringUtils.isEmpty(valCodeTag)){
                    showToast(getString(R.string.tip_input_checkcode));
                    break;
                }
                loginEvent(loginNameTag, passwdTag, valCodeTag);
                break;
            case R.id.find_pass: // 找回密码
                startActivity(new Intent(getActivity(), FindPass1Activity.class));
                break;
            case R.id.new_login_val_img:
            case R.id.new_login_val_refresh:
                // Tapping the captcha image or the refresh icon fetches a new image.
                getVerifyImg();
                break;
        }
    }

    private void setEditEnable(boolean enable) {
        loginName.setEnabled(enable);
        passwd.setEnabled(enable);
    }


    /**
     * 设置按钮相关信息
     * @param loginStatus
     */
    public void setBtnStatus(int loginStatus) {
        // The host may call this before onCreateView or in auto mode, where the normal views were
        // never inflated; then it only logs and returns.
        if (login == null) {
            Log.e("====", "login btn is null! can't set status");
            return;
        }
        int textId = -1;
        boolean btnEnable = true;

        // Every call first hides the loading indicator and re-enables the inputs, so only
        // STATUS_LOGIN_ING leaves them disabled.
        tvLoading.clearAnimation();
        tvLoading.setVisibility(View.GONE);
        setEditEnable(true);

        switch (loginStatus) {
            case STATUS_LOGIN_RESET:
                textId = R.string.login;
                break;
            case STATUS_LOGIN_ING:
                tvLoading.setBackgroundResource(R.anim.frame_loading);
                final AnimationDrawable anim = (AnimationDrawable) tvLoading.getBackground();
                // Starting is posted to the view's queue so it runs after the new background and
                // visibility are applied in this pass.
                tvLoading.post(new Runnable() {
                    @Override
                    public void run() {
                        anim.start();
                    }
                });
                tvLoading.setVisibility(View.VISIBLE);
                btnEnable = false;
                textId = R.string.new_login_ing;
                setEditEnable(false);
                break;
            case STATUS_LOGIN_FAILURE:
                textId = R.string.new_login_failure;
                break;
            case STATUS_LOGIN_SUCCESS:
                textId = R.string.new_login_success;
                break;
        }
        // An unknown status keeps the current text and layout state, but the button is still
        // re-enabled below.
        if (textId != -1) {
            loginLayout.setEnabled(btnEnable);
            login.setText(getString(textId));
        }
        login.setEnabled(btnEnable);
    }

    /**
     * 获取验证码显示状态
     * @return
     */
    public int getValLayoutVisibility(){
        // Returns -1 when the normal form was not inflated; -1 matches none of View.VISIBLE,
        // INVISIBLE or GONE, so callers can tell that case apart.
        if (valLayout != null) {
            return  valLayout.getVisibility();
        }else{
            return -1;
        }
    }

    /**
     * 设置验证码显示状态
     * @param visibility
     */
    public void setValLayoutVisibility(int visibility){
        // Ignored when the form is not inflated, as in auto mode.
        if (valLayout != null) {
            valLayout.setVisibility(visibility);
            //当设置为可见是进行url申请
            if(visibility==View.VISIBLE) {
                getVerifyImg();
            }
        }
    }

    /**
     * Requests a fresh captcha bitmap at full decoded size (the 0, 0 limits) in ARGB_8888 and
     * shows it in mValImg. A failed request is ignored and leaves the current image in place.
     */
    public void getVerifyImg(){
        String URL_VAL_IMG = "https://i.service.example/register/service/create?v=%s";
        // The current time in milliseconds fills the %s query value, so consecutive calls use
        // different URLs.
        String urlVerify = String.format(URL_VAL_IMG, System.currentTimeMillis());
        ImageRequest imageRequest = new ImageRequest(
                urlVerify, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                try {
                    mValImg.setImageBitmap(response);
                } catch (Exception e) {
                    AppLogger.error("e", e.getMessage());
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // parseNetworkResponse runs on Volley's worker thread, so the Set-Cookie value is
                // handed to the host through the handler as message code 292 rather than used
                // here. Both branches then let the base ImageRequest decode the bitmap.
                if(null ==  response.headers.get("Set-Cookie")){
                    return super.parseNetworkResponse(response);
                }else{
                    // 将服务器返回的cookie交给登录页
                    Message message = Message.obtain(mHandler);
                    message.what = 292;
                    message.obj = response.headers.get("Set-Cookie");
                    mHandler.sendMessage(message);
                     return super.parseNetworkResponse(response);
                }

            }
        };
        NetManager.getRequestQueue(getActivity()).add(imageRequest);
    }

}
