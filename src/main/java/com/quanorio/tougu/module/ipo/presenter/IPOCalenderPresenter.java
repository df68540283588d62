/*
 * Loads data for the new-share calendar. getCalenderDate requests the calendar dates, and
 * getCalenderItems requests the issues for one date. Each method sends a JsonRequest whose
 * listener maps network events to empty hook methods: success calls the matching data hook,
 * failure calls the matching failure hook and then toasts the server message, and the end of the
 * request calls onGetDataEnd. Callers subclass the presenter and override the hooks to receive
 * results. Both requests share onGetDataEnd, so an override cannot tell which one finished.
 */
package com.quanorio.tougu.module.ipo.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.IpoCalenderItemsResult;
import unnamed.IpoCalenderResult;
import unnamed.JsonRequest;
import unnamed.NewStockApi;
import unnamed.RequestHost;

public class IPOCalenderPresenter extends BasePresenter {
	
	public IPOCalenderPresenter(RequestHost uiToShowNotice) {
		super(uiToShowNotice);
	}
	/**
	 * Empty hook that receives the parsed calendar result on success; override it to use the data.
	 */
	public void onGetCalenderDate(IpoCalenderResult result){

	}
	/**
	 * Empty hook called on failure before the toast; override it to reset the UI.
	 */
	public void onGetCalenderDateFailure() {

	}

	/**
	 * isShowLoading is final because the anonymous listener reads it; when true, showLoading on
	 * start and hideLoading on end are paired through the same request object.
	 */
	public void getCalenderDate(final boolean isShowLoading) {
		// The response body is parsed into the class given as the last argument, and the typed
		// result is passed to onSuccess.
		send(new JsonRequest<IpoCalenderResult>(0,
                NewStockApi.NEWSTOCK_CALENDER_DATE,
                new RequestHandlerListener<IpoCalenderResult>(getContext()) {
                    public void onStart(Request request) {
                        super.onStart(request);

                        if(isShowLoading){
                            IPOCalenderPresenter.this.showLoading(request);
                        }
                    }
                    public void onSuccess(String path, IpoCalenderResult result) {
                    	IPOCalenderPresenter.this.onGetCalenderDate(result);
                    }
                    // Order on failure is base handling, then the subclass hook, then a toast of
                    // the server's msg.
                    public void onFailure(String path, int errorNo, String msg,
                                          Object formerResponse) {
                        super.onFailure(path, errorNo, msg, formerResponse);
                        IPOCalenderPresenter.this.onGetCalenderDateFailure();
                        IPOCalenderPresenter.this.showToast(msg);
                    }
                    // onGetDataEnd is called whether or not a loading indicator was shown, after
                    // the indicator is hidden.
                    public void onEnd(Request request) {
                        super.onEnd(request);

                        if(isShowLoading){
                            IPOCalenderPresenter.this.hideLoading(request);
                        }
                        IPOCalenderPresenter.this.onGetDataEnd();
                    }
                }, IpoCalenderResult.class));
	}

    /**
     *  获取指定日期的新股
     */
    public void onGetCalenderItem(IpoCalenderItemsResult result){

    }
    public void onGetCalenderItemFailure() {

    }
    /**
     * The date string is sent unchanged as the "date" parameter; no format check is done here.
     */
    public void getCalenderItems(final boolean isShowLoading,String date) {

        Map<String, String> extParams = new HashMap<>();
        extParams.put("date", date);

        send(new JsonRequest<IpoCalenderItemsResult>(0,
                NewStockApi.NEWSTOCK_CALENDER_ITEMS,
                extParams,
                new RequestHandlerListener<IpoCalenderItemsResult>(getContext()) {
                    public void onStart(Request request) {
                        super.onStart(request);

                        if(isShowLoading){
                            IPOCalenderPresenter.this.showLoading(request);
                        }
                    }
                    public void onSuccess(String path, IpoCalenderItemsResult result) {
                    	// A successful response is handed only to onGetCalenderItem, not to the
                    	// dates hook.
                    	IPOCalenderPresenter.this.onGetCalenderItem(result);
                    }
                    public void onFailure(String path, int errorNo, String msg,
                                          Object formerResponse) {
                        super.onFailure(path, errorNo, msg, formerResponse);
                        IPOCalenderPresenter.this.onGetCalenderItemFailure();
                        IPOCalenderPresenter.this.showToast(msg);
                    }
                    public void onEnd(Request request) {
                        super.onEnd(request);

                        if(isShowLoading){
                            IPOCalenderPresenter.this.hideLoading(request);
                        }
                        IPOCalenderPresenter.this.onGetDataEnd();
                    }
                }, IpoCalenderItemsResult.class));
    }

    /**
     * Empty end hook shared by both requests; it is called after success or failure.
     */
    public void onGetDataEnd() {

    }
}
