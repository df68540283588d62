/*
 * Progress listener for the minute chart request. While the request runs it sets the loading flag
 * that matches the current diagram style and puts the chart view in its uninitialised state. When
 * the request ends it restores the chart and decides whether the trade panel is shown.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.Request;

import com.quanorio.tougu.stock.Stock;
import unnamed.ProcessListener;

class QuotationsBaseActivity$17 implements ProcessListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$17(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onStart(Request request, boolean showDialog) {
      if(showDialog) {
         this.this$0.showDialog(request);
      }

      // onEnd reads curDiagramStyle again to choose which of the two flags to clear.
      if(this.this$0.curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
         this.this$0.mIsRequestFive = true;
      } else {
         this.this$0.mIsRequestMinData = true;
      }

      // The view is marked uninitialised and redrawn at once, so it shows its loading state while
      // data is fetched.
      this.this$0.minChartView.setInit(false);
      this.this$0.minChartView.postInvalidate();
   }

   @Override
   public void onEnd(Request request, boolean showDialog) {
      if(showDialog) {
         this.this$0.hideDialog(request);
      }

      this.this$0.minChartView.setInit(true);
      if(this.this$0.curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
         this.this$0.mIsRequestFive = false;
      } else {
         // The trade panel becomes visible only when minute data exists and showTradeView allows
         // it. In the FiveMLine case the panel is not touched and no redraw is posted here.
         if(this.this$0.minChartView.getMinDatas() != null && this.this$0.minChartView.getMinDatas().size() > 0 && this.this$0.showTradeView()) {
            this.this$0.mStockTrade.setVisibility(0);
         } else {
            this.this$0.mStockTrade.setVisibility(8);
         }

         this.this$0.mIsRequestMinData = false;
         this.this$0.minChartView.postInvalidate();
      }

   }
}
