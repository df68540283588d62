package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's client calls. There is no Xiaomi push service here:
 * registration gives no token and no message is ever delivered.
 */
public class MiPushHelper {

	public static void register(Context context, String appId, String appKey) {
	}

	public static void unregister(Context context) {
	}

	public static void clearNotification(Context context, int notifyId) {
	}
}
