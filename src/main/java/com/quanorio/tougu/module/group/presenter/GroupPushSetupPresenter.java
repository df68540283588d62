/*
 * Sends one group's push-receive setting for a given notification type and hands the server's
 * ReceiveMessageData to the onGetData hook. onGetDataEnd is called from onEnd, and failures are
 * toasted.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.ReceiveMessageResult;
import unnamed.RequestHost;

public class GroupPushSetupPresenter extends BasePresenter {

	public GroupPushSetupPresenter(RequestHost host) {
		super(host);
	}
	
	public void setReceive(final boolean isShowLoading, int groupId, int notifyTypeId) {
		// String.format fills the template's specifiers in order, groupId first and then
		// notifyTypeId. Swapping the arguments silently targets the wrong setting, and a template
		// with more specifiers than arguments throws MissingFormatArgumentException.
		String uri = String.format(ApiUrls.GROUP_ITEM_PUSH_SETUP, groupId, notifyTypeId);
		send(new JsonRequest<ReceiveMessageResult>(0, uri, new RequestHandlerListener<ReceiveMessageResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showLoading(request);
				}
			}

			@Override
			public void onSuccess(String tag, ReceiveMessageResult result) {
				onGetData(result.getData());
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideLoading(request);
				}
				onGetDataEnd();
			}

			@Override
			public void onFailure(String tag, int code, final String message, Object result) {
				super.onFailure(tag, code, message, result);
				showToast(message);
			}

		}, ReceiveMessageResult.class));
	}
	
	public void onGetData(ReceiveMessageResult.ReceiveMessageData data) {
		
	}
	
	public void onGetDataEnd() {
		
	}
	
	
	
}
