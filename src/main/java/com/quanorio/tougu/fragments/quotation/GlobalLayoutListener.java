/*
 * Sizes the quotation screen's panels once, after the first layout pass, when view heights and
 * on-screen positions are known.
 */
package com.quanorio.tougu.fragments.quotation;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final QuotationsBaseFragment owner;
	GlobalLayoutListener(QuotationsBaseFragment f)
	{
		owner = f;
	}
	
	@Override
	public void onGlobalLayout()
	{
		// Unregister first so this sizing runs only once, since the setLayoutParams calls below
		// trigger further layout passes.
		owner.mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.mViewPager.getLayoutParams();
		// The pager fills the root below the indicator, e.g. a 1800 px root and a 120 px indicator
		// give a 1680 px pager.
		lp.height = owner.mRootView.getHeight() - owner.mIndicator.getHeight();
		owner.mViewPager.setLayoutParams(lp);
		owner.mStockMid.getLayoutParams().height = owner.mRootView.getHeight() - owner.mStockMid.getHeight();
		
		int[] pos = new int[2];
		owner.mKLineIndicator.getLocationOnScreen(pos);
		int top = pos[1]; 

		owner.bottomBtnBuy.getLocationOnScreen(pos);
		int bottom = pos[1];
		
		// The popup height spans from the top of the chart tab strip to the top of the buy button
		// on screen.
		owner.mMidHight = bottom-top;
		owner.mPopStockView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, owner.mMidHight)); 
	}
}
