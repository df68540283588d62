/*
 * Loads group home content through three requests that follow one pattern. Each method builds a
 * JsonRequest for a fixed ApiUrls endpoint and hands it to the inherited send. Its anonymous
 * listener shows and hides the loading indicator around the request and toasts the failure
 * message. Parsed data reaches the screen only through the public hooks onGetData and
 * onGetSubDynamicData, which do nothing here and act only when a subclass overrides them. getData
 * and getData2 call onGetDataEnd from onEnd, but getSubDynamicData does not, so that hook never
 * reports the sub-dynamic request.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.MastersHomeResult;
import unnamed.MastersIndexResult;
import unnamed.OrderListResult;
import unnamed.RequestHost;

public class GroupHomePresenter extends BasePresenter {

	public GroupHomePresenter(RequestHost host) {
		super(host);
	}
	
	/**
	 * isShowLoading must be final because the anonymous listener reads it. The same flag gates
	 * both showLoading and hideLoading, so the indicator is closed only by a call that opened it.
	 */
	public void getData(final boolean isShowLoading) {
		send(new JsonRequest<MastersIndexResult>(0, ApiUrls.GROUP_HOME, new RequestHandlerListener<MastersIndexResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showLoading(request);
				}
			}

			@Override
			public void onSuccess(String tag, MastersIndexResult result) {
				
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

		}, MastersIndexResult.class));
	}
	public void onGetData(MastersHomeResult.MastersHomeData result) {
		
	}

	public void onGetDataEnd() {
		
	}
	/**
	 * Unlike getData, this parses a MastersHomeResult and forwards its MastersHomeData to
	 * onGetData, the type that hook accepts.
	 */
	public void getData2(final boolean isShowLoading) {
		send(new JsonRequest<MastersHomeResult>(0, ApiUrls.GROUP_HOME_383, new RequestHandlerListener<MastersHomeResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showLoading(request);
				}
			}

			@Override
			public void onSuccess(String tag, MastersHomeResult result) {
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

		}, MastersHomeResult.class));
		
	}
	
	/**
	 * Fetches OrderListResult items and passes the item list to onGetSubDynamicData. Its onEnd
	 * only hides the indicator and does not call onGetDataEnd.
	 */
	public void getSubDynamicData(final boolean isShowLoading) {
		send(new JsonRequest<OrderListResult>(0, ApiUrls.GROUP_SUB_DYNAMIC, new RequestHandlerListener<OrderListResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showLoading(request);
				}
			}

			@Override
			public void onSuccess(String tag, OrderListResult result) {
				onGetSubDynamicData(result.getData());
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				if (isShowLoading) {
					hideLoading(request);
				}
			}

			@Override
			public void onFailure(String tag, int code, final String message, Object result) {
				super.onFailure(tag, code, message, result);
				showToast(message);
			}

		}, OrderListResult.class));
	}
	
	/**
	 * Receives the parsed item list. It does nothing here, so a subclass must override it to show
	 * the items.
	 */
	public void onGetSubDynamicData(List<OrderListResult.OrderItem> data) {
		
	}
	
	
	
}
