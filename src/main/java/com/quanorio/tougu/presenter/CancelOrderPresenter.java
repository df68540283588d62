package com.quanorio.tougu.presenter;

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

	public void cancel(String entrustNo, boolean isShowLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("entrustNo", entrustNo);
		JsonRequest<CancelOrderResult> request = new JsonRequest<CancelOrderResult>(
				1, UrlConstants2.CANCEL_ORDER, params,
				new CancelOrderPresenter$1(this, getContext(), isShowLoading),
				CancelOrderResult.class, true);
		send(request);
	}

}
