/*
 * Fetches one page of trade dynamics from a paged URL and passes the result to two empty hook
 * methods meant for subclasses to override. The page number is mutable state read when getData
 * builds the URL, so callers set it first; onGetEnd runs from the listener's onEnd callback.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls4;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;
import unnamed.TradeListResult;

public class TradeDynamicPresenter extends BasePresenter {

    /**
     * Starts at 1 and is never advanced here; callers move or reset it through setPageNumber.
     */
    private int pageNumber = 1;

    public TradeDynamicPresenter(RequestHost activity) {
        super(activity);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void getData(boolean isShowLoading) {
        // The current page number fills the format pattern, so loading another page needs
        // setPageNumber before this call.
        String url = String.format(ApiUrls4.NEWFIRST_PAGE_TRADE_DYNAMIC, pageNumber);
        final boolean finalIsShowLoading1 = isShowLoading;
        // cached GET request for the current page
        send(new JsonRequest<>(0, url, null, new RequestHandlerListener<TradeListResult>(getContext()) {
            @Override
            public void onSuccess(String tag, TradeListResult obj) {
                TradeDynamicPresenter.this.onGetData(obj.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The same flag gates hideLoading in onEnd, so a loader shown here is also cleared
                // there.
                if(finalIsShowLoading1) {
                    TradeDynamicPresenter.this.showLoading(request);
                }
            }

            @Override
            public void onFailure(String tag, int errorCode, String errorMsg, Object obj) {
                super.onFailure(tag, errorCode, errorMsg, obj);
                TradeDynamicPresenter.this.showToast(errorMsg);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if(finalIsShowLoading1) {
                    TradeDynamicPresenter.this.hideLoading(request);
                }
                TradeDynamicPresenter.this.onGetEnd();
            }
        }, TradeListResult.class, true));
    }

    /**
     * Receives the page data on success; override to use it.
     */
    public void onGetData(TradeListResult.TradeListData data) {
    }

    public void onGetEnd() {
    }
}
