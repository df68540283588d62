/*
 * Presenter callbacks copy quote and trade-detail strings into fields of the outer activity, then
 * post a message code to its updateHandler, so the screen work happens later in that handler's
 * handleMessage; the sync callback instead calls the activity directly.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.List;

import unnamed.RequestHost;

class MinChartActivityNewLand$1 extends IMinChartPresenter {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$1(MinChartActivityNewLand activity, RequestHost thisRef) {
        super(thisRef);
        this.activity = activity;
    }

    public void onStockTradeMx(String str) {
        this.activity.stockTradeMxStr = str;
        this.activity.updateHandler.sendEmptyMessage(7);
    }

    public void onStockPrice(String str) {
        this.activity.stockPriceStr = str;
        this.activity.updateHandler.sendEmptyMessage(1);
    }

    public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> list) {
        // The opinion list is never stored in a field; it reaches the handler only as the message
        // object for code 9.
        this.activity.updateHandler.obtainMessage(9, list).sendToTarget();
    }

    public void onSysnMyStock() {
        this.activity.syncMyStocks();
    }
}
