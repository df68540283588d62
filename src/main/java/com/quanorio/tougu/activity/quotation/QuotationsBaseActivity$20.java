/*
 * Progress listener for a K-line request. It marks the K-line view uninitialised and redraws it
 * when the request starts, then marks it initialised and redraws it when the request ends.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.Request;

import unnamed.ProcessListener;

class QuotationsBaseActivity$20 implements ProcessListener {
   final QuotationsBaseActivity this$0;
   final boolean val$isShowDialog;

   QuotationsBaseActivity$20(QuotationsBaseActivity activity, boolean isShowDialog) {
      this.this$0 = activity;
      this.val$isShowDialog = isShowDialog;
   }

   @Override
   public void onStart(Request request, boolean showDialog) {
      // The dialog choice captured at construction decides this, not the showDialog argument
      // passed to the callback.
      if(this.val$isShowDialog) {
         this.this$0.showDialog(request);
      }

      this.this$0.v_kView.setkLineInit(false);
      this.this$0.v_kView.postInvalidate();
   }

   @Override
   public void onEnd(Request request, boolean showDialog) {
      if(this.val$isShowDialog) {
         this.this$0.hideDialog(request);
      }

      this.this$0.v_kView.setkLineInit(true);
      this.this$0.v_kView.postInvalidate();
   }
}
