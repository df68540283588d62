/*
 * Drives third-party sign-in through QQ, WeChat or Sina Weibo. Each path first gets a platform
 * credential, reusing one cached by TokenKeeper for QQ and Sina when present. It then posts that
 * credential, with an MD5 state value, to a sign-in endpoint and forwards the request events to a
 * LoginListener. One shared instance holds the current Activity, a NetManager and the keeper, so
 * getInstance must be called with the hosting Activity before login. WeChat and Sina also need
 * that Activity to be a NewLoginActivity, which receives the WeChat code receiver and the Sina
 * SsoHandler.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.loginsdk.WXCodeReceiver;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.StringUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import com.quanorio.tougu.net.NetManager;

public class LoginManager {


    /**
     * Platform selectors for login. They differ from TokenKeeper's PLATFORM_ values (WX is 1 here
     * but 0 there), so the two sets must not be passed in place of each other.
     */
    public static final int QQ = 0;
    public static final int WX = 1;
    public static final int SINA = 2;



    private Activity mActivity;
    private NetManager mNetManager;
    /**
     * The single shared instance. getInstance rebinds it to each new Activity instead of replacing
     * it.
     */
    private static LoginManager mLoginManager;
    private TokenKeeper mKeeper;

    private LoginManager(Activity mActivity) {
        init(mActivity);
    }

    /**
     * Rebinds to the given Activity and gets a NetManager for it. TokenKeeper.getInstance returns
     * its first instance on every later call, so the keeper stays tied to the first context ever
     * passed here.
     */
    private void init(Activity mActivity) {
        this.mActivity = mActivity;
        this.mNetManager = NetManager.init(mActivity);
        mKeeper = TokenKeeper.getInstance(mActivity);
    }

    /**
     * A second call with another Activity re-runs init. The latest caller's Activity and
     * NetManager are then the ones used for toasts and requests.
     */
    public static LoginManager getInstance(Activity mActivity) {
        if (mLoginManager == null) {
            mLoginManager = new LoginManager(mActivity);
        } else {
            mLoginManager.init(mActivity);
        }
        return mLoginManager;
    }

    /**
     * Clears the Activity and NetManager but keeps the instance. Until getInstance is called
     * again, the send steps skip their requests and the listener gets no network callbacks.
     */
    public void free() {
        if (mNetManager != null) {
            mNetManager = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * An oauth value other than QQ, WX or SINA is ignored, and no listener callback fires.
     */
    public void login(int oauth, LoginListener mlistener) {
        switch (oauth) {
            case QQ:
                qqLogin(mlistener);
                break;
            case WX:
                wxLogin(mlistener);
                break;
            case SINA:
                sinaLogin(mlistener);
                break;
        }
    }


    /**
     * QQ登录
     *
     * @param listener 用户登录后的信息与错误提示回调
     */
    public void qqLogin(final LoginListener listener) {
        final QQAuth mQQAuth = QQAuth.createInstance(AppConfig.QQ_APP_ID, this.mActivity);
        // The keeper returns a QQ token only while its stored expiry time is still ahead. Null
        // here means none was saved or it has expired.
        QqAccessToken qqAccessToken = mKeeper.readDispatch(TokenKeeper.PLATFORM_QQ);

        // An empty access token is treated like a missing one and triggers a fresh interactive
        // login.
        if (null == qqAccessToken || TextUtils.isEmpty(qqAccessToken.getAccess_token())) {
            mQQAuth.login(this.mActivity, "all", new BaseUiListener() {
                @Override
                public void onComplete(Object response) {
                    // The SDK response is parsed as JSON into QqAccessToken and saved before the
                    // server call, so the next qqLogin can skip the interactive step while the
                    // token stays unexpired.
                    QqAccessToken mQqAccessToken = new Gson().fromJson(response.toString(), QqAccessToken.class);
                    mKeeper.writeDispatch(TokenKeeper.PLATFORM_QQ, mQqAccessToken);
                    getQQUserInfo(mQQAuth, mQqAccessToken, listener);
                }
            });
        } else {
            // Gives the SDK the cached token and openid. expires_in is the lifetime from the
            // original response, not the time left.
            mQQAuth.setAccessToken(qqAccessToken.getAccess_token(), String.valueOf(qqAccessToken.expires_in));
            mQQAuth.setOpenId(mActivity, qqAccessToken.openid);

            getQQUserInfo(mQQAuth, qqAccessToken, listener);
        }
    }

    /**
     * Posts the QQ token and openid, with a timestamp and a state hash, to the QQ callback
     * endpoint. Start, success, end and failure are forwarded to the listener when it is not null.
     */
    private void getQQUserInfo(QQAuth mQQAuth, QqAccessToken mQqAccessToken, final LoginListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mQqAccessToken.access_token);
        params.put("openid", mQqAccessToken.openid);

        // v is the current time in milliseconds as text. Both the request parameter and the state
        // hash use this same value.
        String save_v = String.valueOf(System.currentTimeMillis());
        params.put("v", save_v);

        // state is the md5 of three concatenated md5 digests. For v "123" and token "abc" it is
        // md5(md5("123") + md5(salt) + md5("abc")), so changing the order or any input changes the
        // hash.
        String save_state = StringUtils.md5(
                StringUtils.md5(save_v)
                        + StringUtils.md5("YOUR_LOGIN_SALT")
                        + StringUtils.md5(mQqAccessToken.access_token)
        );
        params.put("state", save_state);

        params.put("deviceId", UserManager.getInstance().getDeivceId());

        // bizSource marks which platform and client the call comes from; the Sina path sends its
        // own value.
        params.put("bizSource", "TG_QQ_android");


        JsonRequest<NewLoginResult> request = new JsonRequest<NewLoginResult>(1, "https://sso.service.example/sso/qqcallbackapp", params, new RequestHandlerListener<NewLoginResult>(mActivity) {
            @Override
            public void onStart(Request request) {
                // The base handler runs first, then the caller's listener, in each forwarded
                // event.
                super.onStart(request);
                if (listener != null) {
                    listener.onStart(request);
                }
            }

            @Override
            public void onSuccess(String url, final NewLoginResult mNewLoginResult) {
                //用户登录
                if (listener != null) {
                    listener.getLoginUserInfo(mNewLoginResult);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (listener != null) {
                    listener.onEnd(request);
                }
            }

            @Override
            public void onFailure(String url, int errorcode, String message, Object data) {
                super.onFailure(url, errorcode, message, data);
                if (listener != null) {
                    listener.onFailure(url, errorcode, message, data);
                }
            }
        }, NewLoginResult.class);


        // Without a NetManager, as after free, the request is not sent.
        if (mNetManager != null) {
            mNetManager.send(request);
        }
    }

    /**
     * Returns null instead of throwing when the Activity is another type.
     */
    private NewLoginActivity castToNewLoginActivity() {
        return mActivity instanceof NewLoginActivity ? ((NewLoginActivity) mActivity) : null;
    }

    /**
     * 微信登录
     *
     * @param listener 该接口回调用于控件用户登录后的信息
     */
    private void wxLogin(final LoginListener listener) {


        // When a code arrives, the server exchange starts only if a listener was given. The code
        // is stored either way, under TokenKeeper.PLATFORM_WX rather than LoginManager.WX.
        WXCodeReceiver codeReceiver = new WXCodeReceiver(new WXCodeReceiver.OnCodeListener() {
            @Override
            public void onGetCode(String code) {
                if (listener != null) {
                    getWXUserInfo(code, listener);
                }
                mKeeper.writeDispatch(TokenKeeper.PLATFORM_WX, code);
            }
        });
        NewLoginActivity wxLoginActivity = castToNewLoginActivity();
        if (wxLoginActivity != null) {
            // Registered before the installation check, so this happens even when no request is
            // sent.
            wxLoginActivity.registerWXCodeReceiver(codeReceiver);
            final IWXAPI api = WXAPIFactory.createWXAPI(this.mActivity, "YOUR_WX_APP_ID");
            // A missing app, or one too old for the API, shows a toast and nothing else; the
            // listener gets no callback.
            if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
                Toast.makeText(mActivity, "未安装微信客户端！", Toast.LENGTH_SHORT).show();
            } else {
                // The app is registered with the WeChat API before sendReq. The result of sendReq
                // is only logged.
                api.registerApp("YOUR_WX_APP_ID");
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                Log.e("====", "wx login ----->" + api.sendReq(req));
            }
        } else {
            // Unlike sinaLogin, a wrong Activity type here only logs, and the listener gets no
            // callback.
            Log.e("", "please give the instanceof NewLoginActivity");
        }

    }

    /**
     * 调用微信的 “获取用户基本信息”接口
     *
     * @param code 服务器用于获取“access_token”参数
     */
    private void getWXUserInfo(String code, final LoginListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        // Unlike the QQ and Sina paths, state here has no timestamp: it is md5(md5(salt) +
        // md5(code)).
        String md5Source_Key = StringUtils.md5("YOUR_LOGIN_SALT");
        String allMD5 = StringUtils.md5(md5Source_Key + StringUtils.md5(code));
        Log.e("====", "wx code received");
        params.put("state", allMD5);
        params.put("loginType", "1");//微信登录标示

        params.put("deviceId", UserManager.getInstance().getDeivceId());

        JsonRequest<NewLoginResult> request = new JsonRequest<NewLoginResult>(1, "https://sso.service.example/sso/passport/thirdLoginApp.jsp", params, new RequestHandlerListener<NewLoginResult>(mActivity) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (listener != null) {
                    listener.onStart(request);
                }
            }

            @Override
            public void onSuccess(String url, final NewLoginResult mLoginUserTokenInfo) {
                if (listener != null) {
                    listener.getLoginUserInfo(mLoginUserTokenInfo);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (listener != null) {
                    listener.onEnd(request);
                }
            }

            @Override
            public void onFailure(String url, int errorcode, String message, Object data) {
                super.onFailure(url, errorcode, message, data);
                if (listener != null) {
                    listener.onFailure(url, errorcode, message, data);
                }
            }
        }, NewLoginResult.class);

        if (mNetManager != null) {
            mNetManager.send(request);
        }
    }


    /**
     * 新浪登录
     *
     * @param listener 该接口回调用于控件用户登录后的信息
     */
    public void sinaLogin(final LoginListener listener) {
        // AuthInfo carries the app key, redirect URL and scope from SinaConfig, and the SsoHandler
        // built from it is handed to the Activity.
        AuthInfo mAuthInfo = new AuthInfo(mActivity, SinaConfig.APP_KEY, SinaConfig.REDIRECT_URL, SinaConfig.SCOPE);
        SsoHandler mSsoHandler = new SsoHandler(mActivity, mAuthInfo);

        NewLoginActivity activity = null;
        if (mActivity instanceof NewLoginActivity) {
            activity = (NewLoginActivity) mActivity;
        }
        if (activity == null) {
            // Thrown for any other Activity type, before any cache read or authorization starts.
            throw new IllegalArgumentException("activity illegal（it should be a instance of NewLoginActivity）");
        }
        activity.setmSsoHandler(mSsoHandler);

        // The keeper returns a token only while the stored expiry value is later than the current
        // time in milliseconds. Otherwise it returns null and a new authorization starts.
        Oauth2AccessToken accessToken = mKeeper.readDispatch(TokenKeeper.PLATFORM_SINA);
        if (null == accessToken || TextUtils.isEmpty(accessToken.getToken())) {
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    // A null bundle yields null and a failure toast, and the listener gets no
                    // callback in that case.
                    SinaAccessToken mSinaAccess = SinaAccessToken.getInstance(bundle);
                    if (mSinaAccess == null) {
                        Toast.makeText(mActivity, "授权失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        getSinaAccess(bundle, mSinaAccess, listener);
                    }
                }

                // Weibo errors and cancellation are ignored, so the listener hears nothing for
                // them.
                @Override
                public void onWeiboException(WeiboException e) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // The cached path skips getSinaAccess, so nothing is saved again. The uid and access
            // token for the request come from the bundle form of the cached token.
            SinaAccessToken sinaAccess = SinaAccessToken.getInstance(accessToken.toBundle());
            getSinaUserInfo(accessToken, sinaAccess, listener);
        }
    }

    /**
     * 获取新浪的 用户授权信息回调函数
     *
     * @param bundle 包含了新浪相关信息的bundle
     */
    public void getSinaAccess(Bundle bundle, SinaAccessToken mSinaAccess, final LoginListener listener) {
        // Only a session-valid token is saved and sent on. Otherwise the toast shows the bundle's
        // code value and the listener is not called.
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
        if (token.isSessionValid()) {
            mKeeper.writeDispatch(TokenKeeper.PLATFORM_SINA, token);
            getSinaUserInfo(token, mSinaAccess, listener);

        } else {
            String code = bundle.getString("code");
            Toast.makeText(mActivity, "授权失败！错误码：" + code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取新浪用户的相关数据
     *
     * @param token       新浪token
     * @param mSinaAccess 该token下的Openid与access_token
     * @param listener    用于controller用于获取用户登录返回信息的接口
     */
    private void getSinaUserInfo(Oauth2AccessToken token, SinaAccessToken mSinaAccess, final LoginListener listener) {

        // Builds the same parameter set and state hash as the QQ path, using the Weibo uid as
        // openid and a Sina bizSource.
        HashMap<String, String> params = new HashMap<>();

        params.put("access_token", mSinaAccess.access_token);
        params.put("openid", mSinaAccess.getUid());


        String save_v = String.valueOf(System.currentTimeMillis());
        params.put("v", save_v);

        String save_state = StringUtils.md5(
                StringUtils.md5(save_v)
                        + StringUtils.md5("YOUR_LOGIN_SALT")
                        + StringUtils.md5(mSinaAccess.access_token)
        );
        params.put("state", save_state);

        params.put("deviceId", UserManager.getInstance().getDeivceId());
        params.put("bizSource", "TG_Sina_android");

        JsonRequest<NewLoginResult> request = new JsonRequest<>(1, "https://sso.service.example/sina/sinacallbackapp", params,
                new RequestHandlerListener<NewLoginResult>(mActivity) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (listener != null) {
                            listener.onStart(request);
                        }
                    }

                    @Override
                    public void onSuccess(String url, NewLoginResult t) {
                        if (listener != null) {
                            listener.getLoginUserInfo(t);
                        }
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (listener != null) {
                            listener.onEnd(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int errorcode, String message, Object data) {
                        super.onFailure(url, errorcode, message, data);
                        if (listener != null) {
                            listener.onFailure(url, errorcode, message, data);
                        }
                    }
                }, NewLoginResult.class);

        //新浪登录交互
        if (mNetManager != null) {
            mNetManager.send(request);
        }
    }

    /**
     * 第三方登录用户信息的获取回调接口
     */
    public interface LoginListener {
        /**
         * Called as the sign-in request starts, after the base handler's own start handling.
         */
        public void onStart(Request request);

        //登录成功后信息回调
        public void getLoginUserInfo(NewLoginResult result);

        /**
         * Called as the request ends, after the base handler's own end handling.
         */
        public void onEnd(Request request);

        /**
         * Receives the failure after the base handler has processed it, with the url, code,
         * message and data unchanged.
         */
        public void onFailure(String url, int errorcode, String message, Object data);
    }
}
