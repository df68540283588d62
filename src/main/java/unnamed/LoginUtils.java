/*
 * Holds small sign-in helpers. They store and read the last login name, encrypted, in default
 * shared preferences; ask the server to clear a mobile number; and convert pixels to dp.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.EncryptAndDecrypt;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.net.NetManager;

public class LoginUtils {


    public static void saveLastLoginName(String name, Context mContext) {

        // Empty names are stored as is, and getLastLoginName returns them without decrypting.
        if (!StringUtils.isEmpty(name)) {
            name = EncryptAndDecrypt.encrypt_aex(name);
        }
        // commit writes synchronously and blocks until the value is stored.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("last_login_name", name).commit();
    }

    public static String getLastLoginName(Context mContext) {
        String name = PreferenceManager.getDefaultSharedPreferences(mContext).getString("last_login_name", null);
        if (!StringUtils.isEmpty(name)) {
            name = EncryptAndDecrypt.decrypt_aex(name);
        }
        return name;
    }

    public static void clearMobile(final Context mContext, String mobile) {
        // The mobile is URL-encoded before it goes into the query string.
        String url = String.format("https://sso.service.example/sso/tool/clearMobile.jsp?mobile=%s", Uri.encode(mobile));
        JsonRequest<String> jsonRequest = new JsonRequest<>(0, url, new RequestHandlerListener<String>(mContext) {
            @Override
            public void onSuccess(String url, String t) {
                Log.e("====", "data");
            }
        }, String.class);
        NetManager.init(mContext).send(jsonRequest);

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and adds 0.5 before truncating, which rounds to the nearest value.
        // 300 px at density 2.0 gives (int)150.5 = 150, and 301 px gives 151.
        return (int) (dp / scale + 0.5f);
    }
}
