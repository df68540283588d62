/*
 * Records the scroll offset and, once a snapshot has loaded, redraws the time title. It uses the
 * current price, range percent and difference from spi, or dashes when spi is still null.
 */
package com.quanorio.tougu.activity;


import com.quanorio.tougu.views.MyScrollView;

	class MinChartActivityNew$13 implements MyScrollView.OnScrollChangeListener 
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$13(MinChartActivityNew minchartactivitynew)
		{
			super();
			activity = minchartactivitynew;
		}

		public void onScrollChanged(MyScrollView scrollview, int i, int j, int k, int l)
		{
			// j is the new vertical offset and is kept in mScrollY for the rest of the activity.
			activity.mScrollY = j;
			if(activity.snapshot != null)
			{
				if(activity.spi == null)
					activity.setTimeTitle(activity.snapshot, "--", "--", "--");
				else
					activity.setTimeTitle(activity.snapshot, activity.spi.m_fCurPrice, activity.spi.m_fRangePercent, activity.spi.m_fDifferRange);
				if(activity.mRootView.getChildAt(0).getMeasuredHeight() <= activity.mRootView.getScrollY() + activity.mRootView.getHeight())
				{
					if(!activity.isIndex);
				} else
				if(activity.mRootView.getScrollY() == 0)
				{
				}
			}
		}
	}
