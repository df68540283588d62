package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.service.account.AccountService;
import com.quanorio.stock.trade.utils.StringUtils;

/**
 * The broker apps the account opening hands over to: whether the installed one will do, and
 * where a new one is downloaded.
 */
public final class AppVersionUtil {

	private AppVersionUtil() {
	}

	/** The installed version name of the package, or null when it is not installed. */
	public static String getInstalledVersion(Context context, String appPackage) {
		if (StringUtils.isBlank(appPackage)) {
			return null;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The app is installed in at least the version asked (no version asked: any). */
	public static boolean isAvilableVersion(Context context, String appPackage, String appVersion) {
		String installed = getInstalledVersion(context, appPackage);
		return installed != null && (StringUtils.isBlank(appVersion) || compare(installed, appVersion) >= 0);
	}

	/** 1 when the app is installed in an older version than the one asked, else 0. */
	public static int isNewVersion(Context context, String appPackage, String appVersion) {
		String installed = getInstalledVersion(context, appPackage);
		return installed != null && !StringUtils.isBlank(appVersion) && compare(installed, appVersion) < 0 ? 1 : 0;
	}

	/** Where the broker's app of that version is downloaded. */
	public static String getDownloadUrl(String brokerId, String appVersion) {
		return HttpConfig.HOST + AccountService.APP_DOWNDLOAD_PATH + "/" + brokerId + "-" + appVersion + ".apk";
	}

	/** Compares dotted versions part by part as numbers ("1.10" is after "1.9"). */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
