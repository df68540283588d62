package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ connect SDK's QQAuth (sign-in with QQ). There is no QQ client here: every
 * login reports that the user cancelled, and a stored token is not used for anything.
 */
public class QQAuth {

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
	}

	public void setOpenId(Context context, String openId) {
	}
}
