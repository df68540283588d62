/*
 * Requests one page of recommendations for the signed-in user and passes the data part of the
 * result to onGetData. The user id is read from UserManager at call time. Both hooks stay empty
 * until overridden. onGetDataEnd runs after hideDialog at every request end, so a list can stop
 * refreshing there even when the call failed.
 */
package com.quanorio.tougu.module.optionalstock.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.stock.RecommendInfoResult;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * Advisers' rise/fall calls on the user's stocks, a page at a time.
 */
public class RecommendInfoPresenter extends BasePresenter {

	public RecommendInfoPresenter(RequestHost host) {
		super(host);
	}

	public void getData(final boolean showDialog, int pageSize, int pageNo) {
		String url = String.format(ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/wireless/optional/recommend?userId=%s&pageSize=%d&pageNo=%d",
				UserManager.getInstance().getUserId(), pageSize, pageNo);
		send(new JsonRequest<RecommendInfoResult>(0, url, new RequestHandlerListener<RecommendInfoResult>(getContext()) {
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (showDialog) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String id, RecommendInfoResult result) {
				// The hook gets only getData(); the rest of the result stays here.
				onGetData(result.getData());
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				hideDialog(request);
				onGetDataEnd();
			}
		}, RecommendInfoResult.class));
	}

	public void onGetData(RecommendInfoResult.RecommenInfoData data) {
	}

	public void onGetDataEnd() {
	}
}
