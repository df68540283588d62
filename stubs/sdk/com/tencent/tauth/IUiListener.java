package com.tencent.tauth;

/** Stand-in for the QQ tauth SDK's result listener of a QQ sign-in. */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
