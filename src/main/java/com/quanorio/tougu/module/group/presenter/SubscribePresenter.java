/*
 * Subscribes to or unsubscribes from a group by id through two requests of the same shape, both
 * with dialog progress gated by the flag. Each success goes to its own hook, onSubscribe or
 * onCancelSubscribe. Both requests share onGetDataEnd and onGetDataFailure, so those two hooks
 * alone cannot tell which request finished or failed.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class SubscribePresenter extends BasePresenter {

	public SubscribePresenter(RequestHost host) {
		super(host);
	}
	
	/**
	 * Formats groupId into ApiUrls.GROUP_SUBSCRIBE. On failure it calls onGetDataFailure without a
	 * toast.
	 */
	public void subscribe(final boolean isShowLoading, int groupId) {
		String uri = String.format(ApiUrls.GROUP_SUBSCRIBE, groupId);
		send(new JsonRequest<BaseResult>(0, uri, new RequestHandlerListener<BaseResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, BaseResult result) {
				onSubscribe(result);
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
				onGetDataFailure();
			}

		}, BaseResult.class));
	}
	
	/**
	 * Mirrors subscribe against ApiUrls.GROUP_CANCEL_SUBSCRIBE. Its failure path also toasts the
	 * server message after calling onGetDataFailure.
	 */
	public void cnacelSubscribe(final boolean isShowLoading, int groupId) {
		String uri = String.format(ApiUrls.GROUP_CANCEL_SUBSCRIBE, groupId);
		send(new JsonRequest<BaseResult>(0, uri, new RequestHandlerListener<BaseResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, BaseResult result) {
				onCancelSubscribe(result);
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
				onGetDataFailure();
				showToast(message);
			}

		}, BaseResult.class));
	}
	
	
	
	
	
	public void onSubscribe(BaseResult result) {
		
	}
	
	public void onCancelSubscribe(BaseResult result) {
		
	}
	
	public void onGetDataEnd() {
		
	}
	/**
	 * This is the shared failure hook for both requests. It takes no arguments, so the failing
	 * request and its message are not passed to it.
	 */
	public void onGetDataFailure() {
		//do nothing
	}
}
