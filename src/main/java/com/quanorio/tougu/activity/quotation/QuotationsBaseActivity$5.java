/*
 * Touch-click listener on the stock view that opens QuotationsLandBaseActivity through launch. It
 * passes the current stock's name, code, market and type, the active diagram style, and the class
 * from getLandClass.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.stock.StockView;

class QuotationsBaseActivity$5 implements StockView.TouchClickListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$5(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void DoClick() {
      QuotationsLandBaseActivity.launch(this.this$0, this.this$0.m_strStockName, this.this$0.m_strStockCode, this.this$0.m_strStockMarket, this.this$0.m_strStockType, this.this$0.curDiagramStyle, this.this$0.getLandClass());
   }
}
