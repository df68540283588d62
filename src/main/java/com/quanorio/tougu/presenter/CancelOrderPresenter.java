/*
 * Presenter that cancels an order by entrust number. cancel builds a request whose only parameter
 * is entrustNo and sends it with a CancelListener. That listener hands the response data to
 * onCancel on success, toasts the error message on failure, and shows and hides loading around the
 * request when asked. onCancel has an empty body here, so only a subclass overriding it receives
 * the data.
 */
package com.quanorio.tougu.presenter;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.trade.CancelOrderResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.JsonRequest;
import unnamed.UrlConstants2;

public class CancelOrderPresenter extends BasePresenter {

	public CancelOrderPresenter(RequestHost view) {
		super(view);
	}

	public void onCancel(CancelOrderResult.CancelOrderData data) {

	}

	/**
	 * A new request and listener are built per call and no reference is kept, so this presenter
	 * offers no way to cancel a sent request.
	 */
	public void cancel(String entrustNo, boolean isShowLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("entrustNo", entrustNo);
		JsonRequest<CancelOrderResult> request = new JsonRequest<CancelOrderResult>(
				1, UrlConstants2.CANCEL_ORDER, params,
				new CancelListener(this, getContext(), isShowLoading),
				CancelOrderResult.class, true);
		send(request);
	}

	static class CancelListener extends RequestHandlerListener<CancelOrderResult> {
		final CancelOrderPresenter presenter;
		final boolean isShowLoading;

		CancelListener(CancelOrderPresenter presenter, Context context,
							   boolean isShowLoading) {
			super(context);
			this.presenter = presenter;
			this.isShowLoading = isShowLoading;
		}

		@Override
		public void onSuccess(String url,
							  CancelOrderResult result) {
			// Unlike onFailure, this skips the base onSuccess, and result.getData() is passed on
			// even when it is null.
			presenter.onCancel(result.getData());
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			if (isShowLoading)
				presenter.showLoading(request);
		}

		@Override
		public void onFailure(String url, int errorNum,
				String errorMsg, Object responseObject) {
			super.onFailure(url, errorNum, errorMsg, responseObject);
			presenter.showToast(errorMsg);
		}

		@Override
		public void onEnd(Request request) {
			super.onEnd(request);
			if (isShowLoading)
				presenter.hideLoading(request);
		}
	}

}
