/*
 * Handles a tap on the fund net-value chart by opening the landscape quotation screen for the same
 * stock, keeping the current diagram style and using the activity's landscape class.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.StockView;

class QuotationsFundActivity$1 implements StockView.TouchClickListener {
	final QuotationsFundActivity this$0;

	QuotationsFundActivity$1(QuotationsFundActivity activity) {
		this$0 = activity;
	}

	@Override
	public void DoClick() {
		QuotationsLandBaseActivity.launch(this$0, this$0.m_strStockName, this$0.m_strStockCode,
				this$0.m_strStockMarket, this$0.m_strStockType, this$0.curDiagramStyle, this$0.getLandClass());
	}

}
