/*
 * Hands presenter results back to a MinChartActivity. Price and trade-detail strings are stored on
 * activity fields and then signalled to updateHandler by a message code, while the opinion list
 * travels inside the message itself.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.List;

import unnamed.RequestHost;

class MinChartActivity$1 extends IMinChartPresenter
{

    MinChartActivity$1(MinChartActivity minchartactivity, RequestHost presenterview)
    {
        super(presenterview);
        activity = minchartactivity;
    }

    public void onStockTradeMx(String s)
    {
        // The field is written before the message is sent, so whatever handles code 7 reads the
        // new string.
        activity.stockTradeMxStr = s;
        activity.updateHandler.sendEmptyMessage(7);
    }

    public void onStockPrice(String s)
    {
        activity.stockPriceStr = s;
        activity.updateHandler.sendEmptyMessage(1);
    }

    public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> list)
    {
        activity.updateHandler.obtainMessage(9, list).sendToTarget();
    }

    public void onSysnMyStock()
    {
        activity.syncMyStocks();
    }

    final MinChartActivity activity;
}
