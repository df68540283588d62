package com.quanorio.tougu.loginsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the code of a WeChat sign-in (action_wx_login, extra wx_code), which WXEntryActivity
 * broadcasts when WeChat returns, and hands it to the listener.
 */
public class WXCodeReceiver extends BroadcastReceiver {

	public interface OnCodeListener {
		void onGetCode(String code);
	}

	private final OnCodeListener listener;

	public WXCodeReceiver(OnCodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra("wx_code");
		if (code != null && listener != null) {
			listener.onGetCode(code);
		}
	}
}
