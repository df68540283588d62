package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the XG push SDK's settings: the device token that registration gave, or "". */
public class XGPushConfig {

	public static String getToken(Context context) {
		return context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).getString("token", "");
	}
}
