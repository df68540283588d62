/*
 * Caches third-party credentials in one shared preferences file so sign-in can skip interactive
 * authorization: a WeChat code, a QQ token with a computed expiry time, and a Weibo
 * Oauth2AccessToken. Callers use writeDispatch and readDispatch with a PLATFORM_ value. Each picks
 * the matching typed helper and casts the argument or result, so the object type must match the
 * platform or a ClassCastException follows. Token reads return null once isAccessAvailable finds
 * the stored expiry time has passed. One instance is shared, and it keeps the Context from its
 * first creation.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.quanorio.tougu.utils.next.TimeUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class TokenKeeper {

    private static TokenKeeper mTokenKeeperInstance;

    private Context mContext;

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static TokenKeeper getInstance(Context mContext) {
        if (mTokenKeeperInstance == null) {
            mTokenKeeperInstance = new TokenKeeper(mContext);
        }
        return mTokenKeeperInstance;
    }

    private TokenKeeper(Context mContext) {
        this.mContext = mContext;
        this.pref = this.mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    }

    private SharedPreferences pref;
    private static final String PREFERENCES_NAME = "com_quanorio_tougu_login";

    private static final String WX_KEY_ACCESS_TOKEN = "wx_access_token";
    private static final String WX_KEY_OPEN_ID = "wx_open_id";
    private static final String WX_KEY_EXPIRES_IN = "wx_expires_in";
    private static final String WX_KEY_REFRESH_TOKEN = "wx_refresh_token";
    private static final String WX_KEY_OUTTIME = "wx_outtime";
    private static final String WX_KEY_CODE = "wx_code";

    private static final String QQ_KEY_ACCESS_TOKEN = "qq_access_token";
    private static final String QQ_KEY_OPEN_ID = "qq_open_id";
    private static final String QQ_KEY_EXPIRES_IN = "qq_expires_in";
    private static final String QQ_KEY_OUT_TIME = "qq_outtime";

    private static final String SINA_KEY_ACCESS_TOKEN = "sina_access_token";
    private static final String SINA_KEY_UID = "sina_uid";
    private static final String SINA_KEY_EXPIRES_IN = "sina_expires_in";
    private static final String SINA_KEY_REFRESH_TOKEN = "sina_refresh_token";

    /**
     * Platform keys for the dispatch methods. Note that they differ from LoginManager's QQ, WX and
     * SINA values.
     */
    public static final int PLATFORM_WX = 0;
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_SINA = 2;

    /**
     * 统一读写的入口
     */
    public <T> void writeDispatch(int oauthPlatform, T paramDest) {
        switch (oauthPlatform) {
            case PLATFORM_WX:
                writeWXCode((String) paramDest);
                break;
            case PLATFORM_QQ:
                writeQQAccessToken((QqAccessToken) paramDest);
                break;
            case PLATFORM_SINA:
                writeSinaAccessToken((Oauth2AccessToken) paramDest);
                break;
        }
    }

    /**
     * Unchecked cast: the caller's target type decides T, so assigning the WeChat result to
     * anything but a String fails at the assignment. An unknown platform returns null.
     */
    public <T> T readDispatch(int oauthPlatform) {
        T t = null;
        switch (oauthPlatform) {
            case PLATFORM_WX:
                t = (T) readWXCode();
                break;
            case PLATFORM_QQ:
                t = (T) readQQAccessToken();
                break;
            case PLATFORM_SINA:
                t = (T) readSinaAccessToken();
                break;
        }
        return t;
    }

    /**
     * Returns null when no code has been written. The code's age is not checked.
     */
    private String readWXCode() {
        if (pref != null) {
            return pref.getString(WX_KEY_CODE, null);
        }

        return null;
    }

    private void writeWXCode(String wxCode) {
        // Empty or null codes are not stored, so an earlier code stays in place.
        if (mContext != null && !TextUtils.isEmpty(wxCode)) {
            pref.edit().putString(WX_KEY_CODE, wxCode).commit();
        }
    }

    /**
     * 微信
     */
    @SuppressWarnings("unused")
    private void writeWXAccessToken(WxAccessToken wxAccessToken) {
        // Stores both the raw expires_in and an absolute expiry time computed from it;
        // readWXAccessToken checks the absolute time.
        if (mContext != null && wxAccessToken != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(WX_KEY_OPEN_ID, wxAccessToken.getOpenid());
            editor.putString(WX_KEY_ACCESS_TOKEN, wxAccessToken.getAccess_token());
            editor.putString(WX_KEY_REFRESH_TOKEN, wxAccessToken.getRefresh_token());

            long getExpireInTime = wxAccessToken.getExpires_in();
            editor.putLong(WX_KEY_EXPIRES_IN, getExpireInTime);
            editor.putLong(WX_KEY_OUTTIME, getOutTime(getExpireInTime));
            editor.commit();
        }
    }


    private void writeSinaAccessToken(Oauth2AccessToken sinaAccessToken) {
        // Stores getExpiresTime as is, with no getOutTime conversion, so readSinaAccessToken
        // compares that value directly with the current time in milliseconds.
        if (mContext != null && sinaAccessToken != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(SINA_KEY_UID, sinaAccessToken.getUid());
            editor.putString(SINA_KEY_ACCESS_TOKEN, sinaAccessToken.getToken());
            editor.putString(SINA_KEY_REFRESH_TOKEN, sinaAccessToken.getRefreshToken());
            editor.putLong(SINA_KEY_EXPIRES_IN, sinaAccessToken.getExpiresTime());
            editor.commit();
        }
    }


    private void writeQQAccessToken(QqAccessToken qqAccessToken) {
        if (mContext != null && qqAccessToken != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(QQ_KEY_ACCESS_TOKEN, qqAccessToken.getAccess_token());
            editor.putString(QQ_KEY_OPEN_ID, qqAccessToken.openid);
            // expires_in is taken as seconds: a value of 3600 stored at time t gives an expiry of
            // t + 3,600,000 ms.
            long getExpireInTime = qqAccessToken.expires_in;
            editor.putLong(QQ_KEY_EXPIRES_IN, getExpireInTime);
            editor.putLong(QQ_KEY_OUT_TIME, getOutTime(getExpireInTime));

            editor.commit();
        }
    }

    private Oauth2AccessToken readSinaAccessToken() {

        Oauth2AccessToken oauth2AccessToken = null;
        // The stored expiry defaults to 0 when absent, which fails the check. Missing string
        // fields come back empty rather than null.
        if (mContext != null && isAccessAvailable(pref.getLong(SINA_KEY_EXPIRES_IN, 0L))) {
            oauth2AccessToken = new Oauth2AccessToken();
            oauth2AccessToken.setUid(pref.getString(SINA_KEY_UID, ""));
            oauth2AccessToken.setToken(pref.getString(SINA_KEY_ACCESS_TOKEN, ""));
            oauth2AccessToken.setRefreshToken(pref.getString(SINA_KEY_REFRESH_TOKEN, ""));
            oauth2AccessToken.setExpiresTime(pref.getLong(SINA_KEY_EXPIRES_IN, 0L));
        }
        return oauth2AccessToken;
    }

    private WxAccessToken readWXAccessToken() {
        WxAccessToken wxAccessToken = null;
        // Checks the absolute expiry time, not the raw expires_in, before building the token.
        if (mContext != null && isAccessAvailable(pref.getLong(WX_KEY_OUTTIME, 0L))) {
            wxAccessToken = new WxAccessToken();
            wxAccessToken.setOpenid(pref.getString(WX_KEY_OPEN_ID, ""));
            wxAccessToken.setAccess_token(pref.getString(WX_KEY_ACCESS_TOKEN, ""));
            wxAccessToken.setRefresh_token(pref.getString(WX_KEY_REFRESH_TOKEN, ""));
            wxAccessToken.setExpires_in(pref.getLong(WX_KEY_EXPIRES_IN, 0L));
            Log.e("====", "read from pref,the out time is---->"
                    + TimeUtil.formatTimeStr(pref.getLong(WX_KEY_OUTTIME, 0L), "yyyy-MM-dd HH:mm:ss"));
        }
        return wxAccessToken;
    }


    private QqAccessToken readQQAccessToken() {
        QqAccessToken qqAccessToken = null;
        // Uses the absolute expiry time written by writeQQAccessToken; the raw expires_in is only
        // copied back into the token.
        if (mContext != null && isAccessAvailable(pref.getLong(QQ_KEY_OUT_TIME, 0L))) {
            qqAccessToken = new QqAccessToken();
            qqAccessToken.openid = pref.getString(QQ_KEY_OPEN_ID, "");
            qqAccessToken.setAccess_token(pref.getString(QQ_KEY_ACCESS_TOKEN, ""));
            qqAccessToken.expires_in = pref.getLong(QQ_KEY_EXPIRES_IN, 0L);
        }
        return qqAccessToken;
    }


    /**
     * Removes every cached credential for all platforms, including the WeChat code.
     */
    public void clear() {
        if (mContext != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }

    private long getOutTime(long getExpireInTime) {
        // Turns a lifetime in seconds into an absolute time in milliseconds: for a one-hour
        // lifetime, now + 3600 * 1000.
        return System.currentTimeMillis() + getExpireInTime * 1000;
    }

    public boolean isAccessAvailable(long outTime) {
        // True only while the current time is strictly before outTime, so a stored 0 (no value)
        // always counts as expired.
        return System.currentTimeMillis() < outTime;
    }
}
