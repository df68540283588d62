/*
 * Reports the outcome of a share action with a toast, showing a different message for success,
 * failure and cancellation.
 */
package com.quanorio.tougu.activity.quotation;

import unnamed.ShareListener;

class QuotationsBaseActivity$7 implements ShareListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$7(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onSuccess() {
      this.this$0.showToast("分享成功");
   }

   @Override
   public void onFailure() {
      this.this$0.showToast("分享失败");
   }

   @Override
   public void onCancel() {
      this.this$0.showToast("取消分享");
   }
}
