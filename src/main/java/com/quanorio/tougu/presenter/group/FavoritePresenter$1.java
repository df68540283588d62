/*
 * Listener for the add-favorite request: success is passed to onDataAdd, failure runs the base
 * handling and then toasts the message, and the loading dialog follows the flag given at
 * construction.
 */
package com.quanorio.tougu.presenter.group;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

class FavoritePresenter$1 extends RequestHandlerListener<BaseResult> {
	final FavoritePresenter this$0;
	final boolean val$isShowLoading;

	FavoritePresenter$1(FavoritePresenter this$0, Context context,
                        boolean isShowLoading) {
		super(context);
		this.this$0 = this$0;
		val$isShowLoading = isShowLoading;
	}

	@Override
	public void onSuccess(String url, BaseResult result) {
		this$0.onDataAdd(result);
	}

	@Override
	public void onStart(Request request) {
		super.onStart(request);
		if (val$isShowLoading)
			this$0.showDialog(request);
	}

	@Override
	public void onFailure(String url, int errorNum,
			String errorMsg, Object responseObject) {
		super.onFailure(url, errorNum, errorMsg, responseObject);
		this$0.showToast(errorMsg);
	}

	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
		if (val$isShowLoading)
			this$0.hideDialog(request);
		// Runs after the dialog step whatever the flag, so onGetDataEnd marks the end of the
		// request even when no dialog was shown.
		this$0.onGetDataEnd();
	}
}
