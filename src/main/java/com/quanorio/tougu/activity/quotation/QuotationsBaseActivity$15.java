/*
 * Progress listener for the data refresh. The loading animation starts only when mIsNeedRefresh is
 * set, and on end both the animation and the pull-to-refresh indicator are stopped
 * unconditionally.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.Request;

import unnamed.ProcessListener;

class QuotationsBaseActivity$15 implements ProcessListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$15(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onStart(Request request, boolean show) {
      if(this.this$0.mIsNeedRefresh) {
         this.this$0.startAnimation();
      }

   }

   @Override
   public void onEnd(Request request, boolean show) {
      this.this$0.stopAnimation();
      this.this$0.refreshLy.stopRefresh();
   }
}
