package com.hyphenate;

/** Stand-in for the Hyphenate IM SDK's callback of a login or logout. */
public interface EMCallBack {

	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String error);
}
