/*
 * Loads a page of answers for the user that UserManager holds when getData is called. pageNo and
 * pageSize go into the query string unchanged. The parsed StockAnswerResult reaches onGetData
 * whole, and onGetDataEnd fires after the dialog is hidden at each request end.
 */
package com.quanorio.tougu.module.optionalstock.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.stock.StockAnswerResult;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * Advisers' answers about the user's stocks, a page at a time.
 */
public class StockAnswerPresenter extends BasePresenter {

	public StockAnswerPresenter(RequestHost host) {
		super(host);
	}

	public void getData(final boolean showDialog, int pageSize, int pageNo) {
		String url = String.format(ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/optional/stockanswer?userId=%s&pageSize=%d&pageNo=%d",
				UserManager.getInstance().getUserId(), pageSize, pageNo);
		send(new JsonRequest<StockAnswerResult>(0, url, new RequestHandlerListener<StockAnswerResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				// hideDialog in onEnd still runs when no dialog was shown here.
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, StockAnswerResult result) {
				onGetData(result);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
				onGetDataEnd();
			}
		}, StockAnswerResult.class));
	}

	public void onGetData(StockAnswerResult data) {
	}

	public void onGetDataEnd() {
	}
}
