/*
 * Puts the stockzhan background back on mStockZhan each time the popup window this listener is
 * attached to is dismissed.
 */
package com.quanorio.tougu.activity.quotation;

import android.widget.PopupWindow;

import com.quanorio.tougu.R;

class QuotationsBaseActivity$4 implements PopupWindow.OnDismissListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$4(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onDismiss() {
      this.this$0.mStockZhan.setBackgroundResource(R.drawable.stockzhan);
   }
}
