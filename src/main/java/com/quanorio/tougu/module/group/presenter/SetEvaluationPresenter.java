/*
 * Submits a rating for an account product and returns the updated RateInfo through onGetData. A
 * failure is reported through onGetDataFailure with the rating id instead of a toast, while
 * onGetDataEnd is called from onEnd.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RateCountResult;
import unnamed.RequestHost;

public class SetEvaluationPresenter extends BasePresenter {

	public SetEvaluationPresenter(RequestHost host) {
		super(host);
	}
	
	/**
	 * rateId is final because onFailure captures it. account_product_id is read only while
	 * building the URI and needs no final.
	 */
	public void getData(final boolean isShowLoading, int account_product_id, final int rateId) {
		String uri = String.format(ApiUrls.SET_EVALUATE, account_product_id, rateId);
		send(new JsonRequest<RateCountResult>(0, uri, new RequestHandlerListener<RateCountResult>(getContext()){

			@Override
			public void onSuccess(String tag, RateCountResult result) {
				onGetData(result.getData());
			}
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideDialog(request);
				}
				onGetDataEnd();
			}
			@Override
			public void onFailure(String tag, int code, final String message, Object result) {
				super.onFailure(tag, code, message, result);
				// Passing rateId back lets an overriding subclass tell which rating choice failed.
				// No message is toasted here.
				onGetDataFailure(rateId);
			}

		}, RateCountResult.class));
		
	}

	public void onGetData(RateCountResult.RateInfo data) {
		
	}

	public void onGetDataEnd() {
		
	}
	
	public void onGetDataFailure(int rate_id) {
		
	}
}
