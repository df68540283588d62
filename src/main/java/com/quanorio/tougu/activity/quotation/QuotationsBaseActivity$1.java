/*
 * Relays minute-chart presenter callbacks to the activity's handler. A price string is stored on
 * the activity and message 1 is posted, and an opinion list travels as the payload of message 3.
 * Trade detail callbacks are ignored.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean.StockOpinionItem;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.List;

import unnamed.RequestHost;

class QuotationsBaseActivity$1 extends IMinChartPresenter {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$1(QuotationsBaseActivity activity, RequestHost view) {
      super(view);
      this.this$0 = activity;
   }

   @Override
   public void onStockPrice(String stockPrice) {
      // The price is stored before the message is sent, so it is already in place when message 1
      // is handled.
      this.this$0.stockPriceStr = stockPrice;
      this.this$0.handler.sendEmptyMessage(1);
   }

   @Override
   public void onStockOpinion(List<StockOpinionItem> opinionItems) {
      this.this$0.handler.obtainMessage(3, opinionItems).sendToTarget();
   }

   @Override
   public void onStockTradeMx(String tradeMx) {
   }
}
