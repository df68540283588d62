/*
 * Handles the intraday minute-line response for the day chart. onStart marks a request in flight,
 * optionally shows a dialog and sets the chart's init state to false. onSuccess parses the day
 * timeline and either appends it or replaces all chart data. onEnd restores the chart, hides the
 * dialog and shows the trade bar only for non-index stocks that have data.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.view.View;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

import com.quanorio.myviews.TgMinChart.MinChartType;

	class MinChartActivityNew$23 extends RequestHandlerListener<byte[]>
	{
		final boolean isShowDialog;
		final MinChartActivityNew activity;
		
		MinChartActivityNew$23(MinChartActivityNew minchartactivitynew, Context context, boolean flag)
		{
			super(context);
			activity = minchartactivitynew;
			isShowDialog = flag;
		}
		
		public void onSuccess(String s, byte abyte0[])
		{
			byte abyte1[] = abyte0;
			// A response is ignored when there is no chart view, when the type is not mtDay, or
			// when chartIndex is not 0.
			if ((abyte1 != null) && (activity.vMinChartView != null)) {
				if (activity.mChartType == MinChartType.mtDay)
					try {
						if (activity.chartIndex == 0) {
							//当日分时图
							HqInterface$HqPackage hp = HqInterface$HqPackage
									.parseFrom(abyte1);
							activity.timelineList = hp.getDayTimeLine();
							if (activity.timelineList == null) {
								return;
							}
							// A positive timeLineMaxId means earlier points are already drawn, so
							// only the new ones are appended. Zero or less means a full reload
							// that clears the chart first.
							if (activity.timeLineMaxId > 0) {
								activity.vMinChartView
										.appendTimeLine(activity.timelineList);
							} else {
								activity.vMinChartView.clearData();
								activity.vMinChartView
										.addDayTimeLine(activity.timelineList);
							}
						} 
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
					}
			}
		}

		public void onFailure(String s, int i, String s1, Object obj)
		{
			super.onFailure(s, i, s1, obj);
		}

		public void onStart(Request request)
		{
			super.onStart(request);
			activity.mIsRequestMinData = true;
			// The same flag decides hiding in onEnd, so each dialog shown here is also hidden
			// there.
			if(isShowDialog)
				activity.showDialog(request);
			activity.vMinChartView.setInit(false);
			activity.vMinChartView.postInvalidate();
		}

		public void onEnd(Request request)
		{
			super.onEnd(request);
			if(isShowDialog)
				activity.hideDialog(request);
			activity.vMinChartView.setInit(true);

			// Example: an index with 240 points still hides mStockTrade, because isIndex overrides
			// having data.
			if (activity.vMinChartView.getMinDatas() != null && activity.vMinChartView.getMinDatas().size() > 0 && !activity.isIndex) {
				activity.mStockTrade.setVisibility(View.VISIBLE);
			} else {
				activity.mStockTrade.setVisibility(View.GONE);
			}
			
			// The in-flight flag is cleared before the final redraw.
			activity.mIsRequestMinData = false;
			activity.vMinChartView.postInvalidate();
		}
	}
