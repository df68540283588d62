/*
 * Handler on which the presenter callbacks land. Message 1 refills the quote data, and message 3
 * carries a list of opinion items for fillOpinionData. Messages with other codes are ignored.
 */
package com.quanorio.tougu.activity.quotation;

import android.os.Handler;
import android.os.Message;

import com.quanorio.myviews.MyFootListView;
import com.quanorio.tougu.R;

import java.util.List;

class QuotationsBaseActivity$14 extends Handler {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$14(QuotationsBaseActivity activity) {
      super();
      this.this$0 = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.this$0.fillData();
         // Value 8 is View.GONE and 0 is View.VISIBLE, so after filling, the trade panel is hidden
         // and the guide layout is shown.
         this.this$0.mStockTrade.setVisibility(8);
         this.this$0.findViewById(R.id.VStockGuideLayout).setVisibility(0);
         this.this$0.findViewById(R.id.VStockGuideLayout).postInvalidate();
         break;
      case 3:
         // Opinion data is applied only while info tab index 0 is selected; otherwise message 3 is
         // dropped.
         if(this.this$0.infoTypeIndex == 0) {
            if(msg.obj != null) {
               List data = (List)msg.obj;
               this.this$0.fillOpinionData(data);
            }

            // The footer state is decided from the whole opinion list, so a null payload still
            // updates it.
            if(this.this$0.mListDataOpinion.size() > 0) {
               ((MyFootListView)this.this$0.m_listView).onHasData();
            } else {
               ((MyFootListView)this.this$0.m_listView).onNoData();
            }
         }
      }

   }
}
