/*
 * Copies Weibo authorization values out of a Bundle into one object: uid, expiry, scope, refresh
 * token, remind time and the inherited access_token, all kept as strings. LoginManager reads the
 * uid and access_token from it to build the sign-in request.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * 新浪用户token
 */
public class SinaAccessToken extends BaseAccessToken {

    private String uid;
    private String expires_in;
    private String scope;
    private String refresh_token;
    private String remind_in;

    /**
     * Bundle keys that getInstance looks up. A value stored under any other key is not picked up.
     */
    public static final String SINA_ACCESS_TOKEN = "access_token";
    public static final String SINA_EXPIRES_IN = "expires_in";
    public static final String SINA_UID = "uid";
    public static final String SINA_REFRESH_TOKEN = "refresh_token";
    public static final String SINA_SCOPE = "scope";
    public static final String SINA_REMIND_IN = "remind_in";


    /**
     * Returns null for a null bundle, after logging. A missing key just leaves its field null, so
     * a non-null result may still lack a token.
     */
    public static SinaAccessToken getInstance(Bundle sinaBundle) {

        SinaAccessToken sinaAccess = null;
        if (sinaBundle != null) {
            sinaAccess = new SinaAccessToken();

            sinaAccess.setUid(sinaBundle.getString(SINA_UID));
            sinaAccess.setExpires_in(sinaBundle.getString(SINA_EXPIRES_IN));
            sinaAccess.setScope(sinaBundle.getString(SINA_SCOPE));
            sinaAccess.setRefresh_token(sinaBundle.getString(SINA_REFRESH_TOKEN));
            sinaAccess.setRemind_in(sinaBundle.getString(SINA_REMIND_IN));
            // Set directly because access_token belongs to BaseAccessToken rather than to this
            // class.
            sinaAccess.access_token = sinaBundle.getString(SINA_ACCESS_TOKEN);

        } else {
            Log.e("====", "未获取到Sina-Access信息！");
        }

        return sinaAccess;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRemind_in() {
        return remind_in;
    }

    public void setRemind_in(String remind_in) {
        this.remind_in = remind_in;
    }
}
