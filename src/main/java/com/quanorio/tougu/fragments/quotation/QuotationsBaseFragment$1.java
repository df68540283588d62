/*
 * Relays the minute-chart presenter's callbacks to the fragment's handler, so that view updates
 * run on the handler's thread and not inside the callback. A new price is stored in stockPriceStr
 * before message 1 is sent, so it is already in place when the handler's case 1 calls fillData.
 * Opinion lists travel as the object of message 3.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.List;

import unnamed.RequestHost;

class QuotationsBaseFragment$1 extends IMinChartPresenter {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$1(QuotationsBaseFragment fragment, RequestHost view) {
        super( view );
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.presenter.IMinChartPresenter
    public void onStockPrice( String price ) {
        fragment.stockPriceStr = price;
        fragment.handler.sendEmptyMessage( 1 );
    }

    @Override // com.quanorio.tougu.presenter.IMinChartPresenter
    public void onStockOpinion( List< StockOpinionListBean.StockOpinionItem > opinions ) {
        fragment.handler.obtainMessage( 3, opinions ).sendToTarget();
    }

    @Override // com.quanorio.tougu.presenter.IMinChartPresenter
    public void onStockTradeMx( String tradeMx ) {
    }
}
