/*
 * Sizes the chart screen once the first layout pass has measured its views. The ViewPager gets the
 * root height minus the indicator height. The pop-up stock view gets the vertical gap between the
 * K-line indicator and the buy button.
 */
package com.quanorio.tougu.activity;

	class MinChartActivityNew$11 implements android.view.ViewTreeObserver.OnGlobalLayoutListener 
	{
		final MinChartActivityNew activity;
		
		MinChartActivityNew$11(MinChartActivityNew minchartactivitynew)
		{
			super();
			activity = minchartactivitynew;
		}
		
	    public void onGlobalLayout()
	    {
	        // The listener removes itself first, so the resizing below, which requests new
	        // layouts, runs only once.
	        activity.mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)activity.mViewPager.getLayoutParams();
	        layoutparams.height = activity.mRootView.getHeight() - activity.mIndicator.getHeight();
	        activity.mViewPager.setLayoutParams(layoutparams);
	        activity.mStockMid.getLayoutParams().height = activity.mRootView.getHeight() - activity.mStockMid.getHeight();
	        int ai[] = new int[2];
	        activity.mKLineIndicator.getLocationOnScreen(ai);
	        int i = ai[1];
	        activity.bottomBtnBuy.getLocationOnScreen(ai);
	        int j = ai[1];
	        // Screen y of the buy button minus screen y of the indicator. Example: 1500 - 600
	        // gives a pop-up height of 900 pixels.
	        activity.mMidHight = j - i;
	        activity.mPopStockView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, activity.mMidHight));
	    }
	}
