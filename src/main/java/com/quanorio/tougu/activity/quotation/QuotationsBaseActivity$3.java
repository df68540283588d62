/*
 * Click handler that closes the stock popup if it is showing; a click while the popup is hidden
 * does nothing.
 */
package com.quanorio.tougu.activity.quotation;

import android.view.View;

class QuotationsBaseActivity$3 implements View.OnClickListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$3(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(View v) {
      if(this.this$0.mStockPopup.isShowing()) {
         this.this$0.mStockPopup.dismiss();
      }

   }
}
