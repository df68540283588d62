/*
 * Fetches one page of today's items for the user that UserManager holds at call time and passes
 * the data part of the result to onGetData. The dialog is shown only on request, but it is hidden
 * at every end. The empty hooks are meant to be overridden by the caller.
 */
package com.quanorio.tougu.module.optionalstock.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.stock.TodayMessageResult;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * Today's news and events of the user's stocks, a page at a time.
 */
public class TodayMessagePresenter extends BasePresenter {

	public TodayMessagePresenter(RequestHost host) {
		super(host);
	}

	public void getData(final boolean showDialog, int pageSize, int pageNo) {
		String url = String.format(ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/optional/todaymessage?userId=%s&pageSize=%d&pageNo=%d",
				UserManager.getInstance().getUserId(), pageSize, pageNo);
		send(new JsonRequest<TodayMessageResult>(0, url, new RequestHandlerListener<TodayMessageResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, TodayMessageResult result) {
				onGetData(result.getData());
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
				// Runs after success and failure alike, so callers can reset paging or refresh
				// state here rather than in onGetData.
				onGetDataEnd();
			}
		}, TodayMessageResult.class));
	}

	public void onGetData(TodayMessageResult.TodayMessageData data) {
	}

	public void onGetDataEnd() {
	}
}
