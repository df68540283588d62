/*
 * Requests the ranking home list from ApiUrls.RANK_HOME and passes the whole ModuleListResult2 to
 * onGetData. It uses the flag-gated dialog, calls onGetDataEnd from onEnd and toasts failures.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.ModuleListResult2;
import unnamed.RequestHost;

public class RankHomePresenter extends BasePresenter {
	
	public RankHomePresenter(RequestHost host) {
		super(host);
	}
	
	public void getData(final boolean isShowLoading) {
		String uri = ApiUrls.RANK_HOME;
		send(new JsonRequest<ModuleListResult2>(0, uri, new RequestHandlerListener<ModuleListResult2>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, ModuleListResult2 result) {
				// The full result is forwarded rather than a getData() payload, so an overriding
				// onGetData receives the wrapper object itself.
				onGetData(result);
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
				showToast(message);
			}

		}, ModuleListResult2.class));
	}

	public void onGetData(ModuleListResult2 result) {
		
	}
	
	public void onGetDataEnd() {
		
	}

}
