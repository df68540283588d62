package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.result.trade.CancelOrderResult;
import com.quanorio.tougu.net.result.trade.CancelOrderResult$CancelOrderData;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.HttpRequest2;
import unnamed.TradeUrls;

public class CancelOrderPresenter extends BasePresenter {

	public CancelOrderPresenter(BaseView view) {
		super(view);
	}

	public void onCancel(CancelOrderResult$CancelOrderData data) {

	}

	public void cancel(String entrustNo, boolean isShowLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("entrustNo", entrustNo);
		HttpRequest2<CancelOrderResult> request = new HttpRequest2<CancelOrderResult>(
				1, TradeUrls.CANCEL_ORDER, params,
				new CancelOrderPresenter$1(this, getContext(), isShowLoading),
				CancelOrderResult.class, true);
		send(request);
	}

}
