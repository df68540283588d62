package com.quanorio.tougu.presenter;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.trade.CancelOrderResult;

class CancelOrderPresenter$1 extends RequestHandlerListener<CancelOrderResult> {
	final CancelOrderPresenter this$0;
	final boolean val$isShowLoading;

	CancelOrderPresenter$1(CancelOrderPresenter this$0, Context context,
                           boolean isShowLoading) {
		super(context);
		this.this$0 = this$0;
		val$isShowLoading = isShowLoading;
	}

	@Override
	public void onSuccess(String url,
                          CancelOrderResult result) {
		this$0.onCancel(result.getData());
	}

	@Override
	public void onStart(Request request) {
		super.onStart(request);
		if (val$isShowLoading)
			this$0.showLoading(request);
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
			this$0.hideLoading(request);
	}
}
