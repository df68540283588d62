/*
 * Fetches summary info for one group by id and hands the whole parsed GroupSimpleResult to onData.
 * Progress uses the flag-gated dialog, onGetDataEnd is called from onEnd, and failures are
 * toasted.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.GroupSimpleResult;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class GroupSimplePresenter extends BasePresenter {

	public GroupSimplePresenter(RequestHost host) {
		super(host);
	}
	
	public void getInfo(final boolean isShowLoading, int id) {
		String uri = String.format(ApiUrls.GROUP_SIMPLE_INFO, id);
		send(new JsonRequest<GroupSimpleResult>(0, uri, new RequestHandlerListener<GroupSimpleResult>(getContext()){

			@Override
			public void onSuccess(String tag, GroupSimpleResult result) {
				// The whole result is forwarded, not result.getData(), so overriders of onData
				// unwrap it themselves.
				onData(result);
			}
			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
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

		}, GroupSimpleResult.class));
		
	}

	public void onData(GroupSimpleResult result) {
		
	}

	public void onGetDataEnd() {
		
	}
}
