/*
 * Sends a subscribe request for an account product and passes the server's BaseResult to
 * onSubscribed. Progress uses the flag-gated dialog, onGetDataEnd is called from onEnd, and
 * failures are toasted.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class NewerSubscribePresenter extends BasePresenter {

	public NewerSubscribePresenter(RequestHost host) {
		super(host);
	}
	
	public void subscribe(final boolean isShowLoading, String account_product_id) {
		// account_product_id is a String here, so the template must use a specifier that accepts a
		// String. A %d there would throw IllegalFormatConversionException.
		String uri = String.format(ApiUrls.GROUP_NEWER_SUBSCRIBE, account_product_id);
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
				onSubscribed(result);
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

		}, BaseResult.class));
	}
	
	public void onSubscribed(BaseResult result) {
		
	}
		
	public void onGetDataEnd() {
		
	}
	
	
}
