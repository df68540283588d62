/*
 * Loads the list behind ApiUrls.NEW_INVESTER_VIP and forwards the ModuleListAltResult data to
 * onGetData. Apart from the endpoint it follows the same request flow as GroupListPresenter:
 * flag-gated dialog, onGetDataEnd from onEnd, and toast on failure.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.ModuleListAltResult;
import unnamed.ModuleListResult;
import unnamed.RequestHost;

public class NewAdviserVipPresenter extends BasePresenter {

	public NewAdviserVipPresenter(RequestHost host) {
		super(host);
	}
	
	public void getData(final boolean isShowLoading) {
		send(new JsonRequest<ModuleListAltResult>(0, ApiUrls.NEW_INVESTER_VIP, new RequestHandlerListener<ModuleListAltResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, ModuleListAltResult result) {
				// getData() must yield a ModuleListResult.ModuleListData or a subtype, since that
				// is the hook's parameter type.
				onGetData(result.getData());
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

		}, ModuleListAltResult.class));
	}
	
	public void onGetData(ModuleListResult.ModuleListData data) {
		
	}
	
	public void onGetDataEnd() {
		
	}
	
	
}
