package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * What the push channel choice needs to know of the device: whether it runs MIUI (Xiaomi push,
 * else XG), its channel type, and whether the app is in the foreground.
 */
public class RomUtils {

	public static boolean isMIUIOS() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** The push channel as the push server counts it: 1 XG, 2 Xiaomi. */
	public static int getDeviceType() {
		return (isMIUIOS() ? PushChannel.MI : PushChannel.XG).ordinal() + 1;
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.processName.equals(context.getPackageName())
						&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/** A token as sent to the push server (URL-encoded; null as empty). */
	public static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
