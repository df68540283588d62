package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;

/**
 * Puts the signed-in user's passport id and access token into the cookies of a page's host, so
 * that the page knows the user.
 */
public class CookieUtils {

	public static void setCookies(String url) {
		UserManager user = UserManager.getInstance();
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host == null || !user.isLogin()) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(host, "passportId=" + user.getUserId());
		cookieManager.setCookie(host, "accessToken=" + user.getAccessToken());
	}
}
