/*
 * Requests one page of signals for the current UserManager user and forwards getData() of the
 * parsed result to onGetData. A dialog is shown at start only when asked for. hideDialog and then
 * onGetDataEnd run at every request end, successful or not.
 */
package com.quanorio.tougu.module.optionalstock.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.stock.TradeSignalResult;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * The buy/sell signals of the user's stocks, a page at a time.
 */
public class TradeSignalPresenter extends BasePresenter {

	public TradeSignalPresenter(RequestHost host) {
		super(host);
	}

	public void getData(final boolean showDialog, int pageSize, int pageNo) {
		String url = String.format(ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/optional/tradesignal?userId=%s&pageSize=%d&pageNo=%d",
				UserManager.getInstance().getUserId(), pageSize, pageNo);
		send(new JsonRequest<TradeSignalResult>(0, url, new RequestHandlerListener<TradeSignalResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, TradeSignalResult result) {
				// Only the data part reaches the hook.
				onGetData(result.getData());
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
				onGetDataEnd();
			}
		}, TradeSignalResult.class));
	}

	public void onGetData(TradeSignalResult.TradeSignalData data) {
	}

	public void onGetDataEnd() {
	}
}
