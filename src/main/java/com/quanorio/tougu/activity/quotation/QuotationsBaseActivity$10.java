/*
 * Pull-to-refresh listener that reloads the activity's data through requestData each time the
 * refresh gesture fires.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.views.SwipeRefreshLayout.OnRefreshListener;

class QuotationsBaseActivity$10 implements OnRefreshListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$10(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onRefresh() {
      this.this$0.requestData();
   }
}
