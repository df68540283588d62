package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate IM SDK's client. There is no IM server here: login and logout only
 * set the connected state and succeed; no message is ever received.
 */
public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private boolean connected;

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public boolean isConnected() {
		return connected;
	}

	public void login(String user, String password, EMCallBack callback) {
		connected = true;
		callback.onSuccess();
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		connected = false;
		callback.onSuccess();
	}
}
