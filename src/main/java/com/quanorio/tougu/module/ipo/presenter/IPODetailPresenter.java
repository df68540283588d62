/*
 * Loads the details of one new share. getData sends the stock code, type and market as request
 * parameters. The listener passes a successful result to onGetData, which IPODetailActivity
 * overrides to fill its views. Failure only shows a toast, so a subclass can detect it only by
 * seeing onGetDataEnd without an earlier onGetData.
 */
package com.quanorio.tougu.module.ipo.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.IpoDetailResult;
import unnamed.JsonRequest;
import unnamed.NewStockApi;
import unnamed.RequestHost;

public class IPODetailPresenter extends BasePresenter {
	
	public IPODetailPresenter(RequestHost uiToShowNotice) {
		super(uiToShowNotice);
	}

	/**
	 * Empty hook for the parsed detail result; override it to display the data.
	 */
	public void onGetData(IpoDetailResult result){

	}

	/**
	 * The three values are put into the parameter map as given; when isShowLoading is true, a
	 * loading indicator is shown for the request.
	 */
	public void getData(final boolean isShowLoading,String stockCode,String stockType,String marketType) {

        Map<String, String> extParams = new HashMap<>();
        extParams.put("stockCode", stockCode);
        extParams.put("stockType", stockType);
        extParams.put("marketType", marketType);

        send(new JsonRequest<IpoDetailResult>(0,
                NewStockApi.NEWSTOCK_DETAIL,
                extParams,
                new RequestHandlerListener<IpoDetailResult>(getContext()) {
                    public void onStart(Request request) {
                        super.onStart(request);

                        if(isShowLoading){
                            IPODetailPresenter.this.showLoading(request);
                        }
                    }
                    public void onSuccess(String path, IpoDetailResult result) {
                    	IPODetailPresenter.this.onGetData(result);
                    }
                    // Unlike the calendar presenter, there is no failure hook here; only the base
                    // handling and a toast run.
                    public void onFailure(String path, int errorNo, String msg,
                                          Object formerResponse) {
                        super.onFailure(path, errorNo, msg, formerResponse);

                        IPODetailPresenter.this.showToast(msg);
                    }
                    // Hides the indicator first, then calls onGetDataEnd after either outcome.
                    public void onEnd(Request request) {
                        super.onEnd(request);

                        if(isShowLoading){
                            IPODetailPresenter.this.hideLoading(request);
                        }
                        IPODetailPresenter.this.onGetDataEnd();
                    }
                }, IpoDetailResult.class));
    }
    public void onGetDataEnd() {

    }
}
