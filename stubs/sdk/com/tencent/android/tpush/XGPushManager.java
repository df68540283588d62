package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK's manager. Registration gives this install a device token (kept
 * in the SharedPreferences "xg_stub" until unregistered) and hands it to the callback on the main thread, so the app
 * can send it to its push server; no push message is ever delivered.
 */
public class XGPushManager {

	static final String PREFS = "xg_stub";

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		String stored = XGPushConfig.getToken(context);
		final String token = stored.length() > 0 ? stored : "xg-" + UUID.randomUUID().toString().replace("-", "");
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token, 0);
			}
		});
	}

	public static void unregisterPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").commit();
	}
}
