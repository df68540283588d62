package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;

/** Stand-in for the XG push SDK's cache: the registered device token, or "". */
public class CacheManager {

	public static String getRegisterInfo(Context context) {
		return XGPushConfig.getToken(context);
	}
}
