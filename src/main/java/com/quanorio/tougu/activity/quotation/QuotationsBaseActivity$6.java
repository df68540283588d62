/*
 * Maps the chosen share option to the value passed to sendShare: 0 sends 8, 1 sends 16 and 2 sends
 * 32, and any other index shares nothing.
 */
package com.quanorio.tougu.activity.quotation;

import unnamed.OnConfirmListener;

class QuotationsBaseActivity$6 implements OnConfirmListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$6(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onConfirm(int sel) {
      switch(sel) {
      case 0:
         this.this$0.sendShare(8);
         break;
      case 1:
         this.this$0.sendShare(16);
         break;
      case 2:
         this.this$0.sendShare(32);
      }

   }
}
