/*
 * Dialog-style screen that asks again for the login password. login posts two password hashes and
 * the current passport id to an SSO endpoint. onSsoAnswer, given the SSO's JSON reply, stores the
 * new passport id and access token in AppInfo on success and passes them to the password login
 * presenter. A wrong password or an unreadable reply only shows a toast. Back closes all trade
 * activities.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.presenter.LoginPresenter;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;
import unnamed.LoginResponseListener;
import unnamed.PasswordLoginPresenter;

public class LoginActivity extends BaseActivity {

    private LoginPresenter loginPresenter;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView messageView;
    private EditText passwdEdit;
    /**
     * Read from the login_type extra with a default of 0; this class only stores it.
     */
    private int loginType;

    private String userName = null;
    private String passportId = null;
    private String accessToken = null;
    /**
     * Endpoint whose JSON reply parseResponse reads for a result code, passport id and access
     * token.
     */
    private String ssoUrl = "https://sso.example/sso/passport/appLoginReturnAccessToken.jsp";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题栏
        setContentView(R.layout.dialog_login_layout); // 登录框布局
        initViews();
        loginType = this.getIntent().getIntExtra("login_type", 0);
        loginPresenter = new PasswordLoginPresenter(this, this);
    }

    private void initViews() {
        passwdEdit = (EditText) findViewById(R.id.passwd);
        messageView = (TextView) findViewById(R.id.message);
        negativeButton = (TextView) findViewById(R.id.negativeButton);
        positiveButton = (TextView) findViewById(R.id.positiveButton);
        int width = getScreenWidth(this);
        WindowManager.LayoutParams windowM = this.getWindow().getAttributes();
        // The dialog width is seven eighths of the screen, since width >> 3 divides by 8. For
        // example, 1080 px gives 1080 - 135 = 945 px.
        windowM.width = width - (width >> 3);
        this.getWindow().setAttributes(windowM);

        passwdEdit.setHint("请输入登录密码");
        messageView.setText("为了保障您的资金安全，请输入登录密码：");

        negativeButton.setOnClickListener(new CancelClickListener(this));

        positiveButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Created while the activity is constructed on the main thread, so work posted through it runs
     * on the main looper.
     */
    public Handler handler = new Handler();


    public void login(String userName, String passwd) {
        HttpPost httpPost = new HttpPost(ssoUrl);
        showLoading();

        Map<String, String> params = new HashMap<String, String>();

        /**
         * 塞值
         */
        params.put("loginID", userName); // 用户名
        // Two hashes are sent: passwd is StringUtils.md5 of the password lowercased with the
        // Chinese locale, and passwd1 is StringUtils.md5 of the password as typed.
        params.put("passwd", StringUtils.md5(passwd.toLowerCase(Locale.CHINA)));// 密码
        params.put("passwd1", StringUtils.md5(passwd));// 密码
        // The passport id is read from AppInfo at call time, so a value stored by an earlier
        // success is sent.
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("charset", "utf-8");
        params.put("deviceType", "1");
        // The body is form-encoded to match the Content-Type header added on the next line.
        httpPost.setPostData(StringUtils.getUrlEncoderParams(params));
        httpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8"));
        httpPost.setHttpResponseListener(new LoginResponseListener(this,httpPost));
        submitHttpRequest(httpPost);
    }

    /**
     * 解析登录返回结果
     */
    private int parseResponse(String jsonStr) {
        // Returns 0 for failure or unparseable JSON, 1 for a wrong password and 2 for success. For
        // example, {"resultCode":"1"} returns 1, while a missing resultCode gives "" and returns
        // 0.
        int ret = 0;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String resultCode = jsonObj.optString("resultCode");

            if (resultCode.equals("0")) {
                // These fields are only filled on success. optString yields an empty string for a
                // missing key rather than throwing.
                userName = jsonObj.optString("userName");
                passportId = jsonObj.optString("passportId");
                accessToken = jsonObj.optString("accessToken");
                ret = 2;
            } else if (resultCode.equals("1")) {
                ret = 1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The SSO's answer to the password: right, the trade gateway logs in with the passport it
     * gives; wrong, the user is told and types again.
     */
    public void onSsoAnswer(String jsonStr) {
        int ret = parseResponse(jsonStr);
        if (ret == 2) {
            // Stored before the trade login, so the next call to login sends this new passport id.
            AppInfo.jrjUserSSoid = passportId;
            AppInfo.jrjToken = accessToken;
            // The passport id and token fill the presenter's user name and password slots.
            requestLogin(passportId, accessToken);
        } else if (ret == 1) {
            makeToast("登录密码错误");
        } else {
            makeToast("登录失败，请稍后重试");
        }
    }

    private void requestLogin(String userName, String passwd) {
        loginPresenter.login(userName,passwd);
    }


    /**
     * 登录的dialog框 返回按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after all trade activities are closed; other keys go to the base class.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            app.finishAllTradeActivity();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;

    }

}
