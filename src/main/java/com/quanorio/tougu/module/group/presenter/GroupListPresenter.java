/*
 * Requests the group list from ApiUrls.GROUP_LIST and forwards the parsed data to the onGetData
 * hook, which does nothing unless a subclass overrides it. The flag-gated progress uses showDialog
 * and hideDialog rather than showLoading. onGetDataEnd is called from onEnd, and failures toast
 * the server message.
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

public class GroupListPresenter extends BasePresenter {

	public GroupListPresenter(RequestHost host) {
		super(host);
	}
	
	public void getData(final boolean isShowLoading) {
		send(new JsonRequest<ModuleListAltResult>(0, ApiUrls.GROUP_LIST, new RequestHandlerListener<ModuleListAltResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, ModuleListAltResult result) {
				// The result is parsed as ModuleListAltResult, yet onGetData takes
				// ModuleListResult.ModuleListData, so getData() here must return that type or a
				// subtype for this call to compile.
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
