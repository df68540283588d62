/*
 * Fetches one page of trades for the given userId and hands the parsed result to onGetData, an
 * empty hook that a subclass overrides. The loading dialog appears only when showDialog is true,
 * but hideDialog runs at every end. onGetDataEnd then follows, whether or not the request
 * succeeded.
 */
package com.quanorio.tougu.module.optionalstock.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.stock.MasterTradeResult;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * Good players' simulated-match trades in the user's stocks, a page at a time.
 */
public class MasterTradePresenter extends BasePresenter {

	public MasterTradePresenter(RequestHost host) {
		super(host);
	}

	public void getData(final boolean showDialog, String userId, int pageSize, int pageNo) {
		// pageSize and pageNo are formatted as integers; userId goes into the query as given.
		String url = String.format(ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/optional/mastertrade?userId=%s&pageSize=%d&pageNo=%d",
				userId, pageSize, pageNo);
		send(new JsonRequest<MasterTradeResult>(0, url, new RequestHandlerListener<MasterTradeResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, MasterTradeResult result) {
				// The whole result is passed on, envelope included.
				onGetData(result);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
				onGetDataEnd();
			}
		}, MasterTradeResult.class));
	}

	public void onGetData(MasterTradeResult data) {
	}

	public void onGetDataEnd() {
	}
}
