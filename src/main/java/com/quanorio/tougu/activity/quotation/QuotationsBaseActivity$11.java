/*
 * Tracks the scroll position of the activity's scroll view and refreshes the time title on every
 * scroll change. Placeholder dashes are shown until price info is available.
 */
package com.quanorio.tougu.activity.quotation;

import android.widget.ScrollView;

import com.quanorio.tougu.views.MyScrollView.OnScrollChangeListener;

class QuotationsBaseActivity$11 implements OnScrollChangeListener {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$11(QuotationsBaseActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void onScrollChange(ScrollView scrollView, int x, int y, int oldX, int oldY) {
      // The latest vertical offset is recorded even when no snapshot exists yet.
      this.this$0.mScrollY = y;
      if (this.this$0.snapshot != null) {
         if (this.this$0.spi == null) {
            // Without price info the title gets "--" for the price, the percent and the
            // difference.
            this.this$0.setTimeTitle(this.this$0.snapshot, "--", "--", "--");
         } else {
            this.this$0.setTimeTitle(this.this$0.snapshot, this.this$0.spi.m_fCurPrice, this.this$0.spi.m_fRangePercent, this.this$0.spi.m_fDifferRange);
         }

         if (this.this$0.mRootView.getChildAt(0).getMeasuredHeight() > this.this$0.mRootView.getScrollY() + this.this$0.mRootView.getHeight() && this.this$0.mRootView.getScrollY() == 0) {
            ;
         }

      }
   }
}
