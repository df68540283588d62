/*
 * Extends the login result bean with a nickname and persists the whole result, field by field, in
 * a private preferences file, so a signed-in user can be restored from the device.
 * writeNewLoginResult and readNewLoginResult must use matching keys: a field added to one needs
 * the same key in the other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanorio.tougu.net.result.tougu.LoginResultBean;

public class NewLoginResult extends LoginResultBean {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Writes each getter's value, nulls included, and commits synchronously. A null
     * mNewLoginResult throws a NullPointerException.
     */
    public static void writeNewLoginResult(Context mContext, NewLoginResult mNewLoginResult) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("userName", mNewLoginResult.getUserName());
        editor.putString("mobile", mNewLoginResult.getMobile());
        editor.putString("passportId", mNewLoginResult.getPassportId());
        editor.putString("isNeedComplete", mNewLoginResult.getIsNeedComplete());
        editor.putString("loginToken", mNewLoginResult.getLoginToken());
        editor.putString("accessToken", mNewLoginResult.getAccessToken());
        editor.putLong("timeout", mNewLoginResult.getTimeout());
        editor.putString("nickName", mNewLoginResult.getNickName());
        editor.commit();
    }

    /**
     * Returns a new object on every call. Fields never written come back null, and timeout comes
     * back 0.
     */
    public static NewLoginResult readNewLoginResult(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        NewLoginResult mNewLoginResult = new NewLoginResult();
        mNewLoginResult.setUserName(sp.getString("userName", null));
        mNewLoginResult.setMobile(sp.getString("mobile", null));
        mNewLoginResult.setPassportId(sp.getString("passportId", null));
        mNewLoginResult.setIsNeedComplete(sp.getString("isNeedComplete", null));
        mNewLoginResult.setLoginToken(sp.getString("loginToken", null));
        mNewLoginResult.setAccessToken(sp.getString("accessToken", null));
        mNewLoginResult.setTimeout(sp.getLong("timeout", 0));
        mNewLoginResult.setNickName(sp.getString("nickName", null));
        return mNewLoginResult;
    }

    /**
     * Removes every stored field, after which readNewLoginResult returns only the empty defaults.
     */
    public static void clear(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Name of the preferences file that the three methods above share.
     */
    private static final String PREF_NAME = "new_logined_result_bean";

}
