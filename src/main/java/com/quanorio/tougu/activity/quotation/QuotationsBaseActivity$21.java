/*
 * Runnable whose only work is calling the activity's startRun, on whatever thread runs it.
 */
package com.quanorio.tougu.activity.quotation;

class QuotationsBaseActivity$21 implements Runnable {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$21(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void run() {
      this.this$0.startRun();
   }
}
