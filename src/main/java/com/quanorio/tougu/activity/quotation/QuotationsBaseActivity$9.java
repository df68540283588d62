/*
 * Sizes the quotation screen's panes once the first layout has measured them: the pager gets the
 * root height minus the indicator height, and the popup stock view gets the vertical distance
 * between the chart indicator and the buy button.
 */
package com.quanorio.tougu.activity.quotation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class QuotationsBaseActivity$9 implements ViewTreeObserver.OnGlobalLayoutListener {
	final QuotationsBaseActivity this$0;

	QuotationsBaseActivity$9(QuotationsBaseActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first so it runs only once; the setLayoutParams calls below
		// request another layout, which would otherwise call it again.
		this$0.mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		LinearLayout.LayoutParams tParams = (LinearLayout.LayoutParams) this$0.mViewPager.getLayoutParams();
		tParams.height = this$0.mRootView.getHeight() - this$0.mIndicator.getHeight();
		this$0.mViewPager.setLayoutParams(tParams);

		this$0.mStockMid.getLayoutParams().height = this$0.mRootView.getHeight()
				- this$0.mStockMid.getHeight();

		int[] location = new int[2];
		this$0.mKLineIndicator.getLocationOnScreen(location);
		int indicatorY = location[1];
		this$0.bottomBtnBuy.getLocationOnScreen(location);
		int buyBtnY = location[1];

		// These are on-screen Y positions, so an indicator at 600 and a buy button at 1500 give a
		// popup height of 900 pixels.
		this$0.mMidHight = buyBtnY - indicatorY;

		this$0.mPopStockView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, this$0.mMidHight));
	}

}
