/*
 * Fetches chart data for one account product's profit trend and hands the ChartData to onGetData.
 * Dialog progress is gated by the flag, and onGetDataEnd is called from onEnd.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.ChartDataResult;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class ProfitTrendPresenter extends BasePresenter {

	public ProfitTrendPresenter(RequestHost host) {
		super(host);
	}
	
	public void getData(final boolean isShowLoading, int account_product_id) {
		String url = String.format(ApiUrls.PROFIT_TREND, account_product_id);
		send(new JsonRequest<ChartDataResult>(0, url, new RequestHandlerListener<ChartDataResult>(getContext()){

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				if (isShowLoading) {
					showDialog(request);
				}
			}

			@Override
			public void onSuccess(String tag, ChartDataResult result) {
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
				// Only the base listener's failure handling runs. No toast is shown, unlike most
				// presenters in this package.
				super.onFailure(tag, code, message, result);
			}

		}, ChartDataResult.class));
	}
	
	public void onGetData(ChartDataResult.ChartData data) {
		
	}
	
	public void onGetDataEnd() {
		
	}
	
	
	
}
