/*
 * Touch-click callback for the stock view that launches QuotationLandActivity. It passes the
 * stock's name, code, market and type, the current curDiagramStyle and the class returned by
 * getLandClass, so the new screen opens with the same stock and chart style.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.activity.quotation.QuotationLandActivity;

import com.quanorio.tougu.stock.StockView;

class QuotationsBaseFragment$5 implements StockView.TouchClickListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$5( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // unnamed.ClickCallback
    public void DoClick() {
        QuotationLandActivity.launch( fragment.getContext(), fragment.m_strStockName, fragment.m_strStockCode, fragment.m_strStockMarket, fragment.m_strStockType, fragment.curDiagramStyle, fragment.getLandClass() );
    }
}
