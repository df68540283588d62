/*
 * Handles the five-day minute-line response. onSuccess replaces the chart's data with each day's
 * timeline in order and stores the id of the last day's last point in timeLineMaxId, then posts
 * message 5. onStart and onEnd bracket the request with the mIsRequestFive flag, an optional
 * dialog and the chart's init state.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

import com.quanorio.myviews.TgMinChart.MinChartType;

	class MinChartActivityNew$24 extends RequestHandlerListener<byte[]>
	{
		final boolean isShowDialog;
		final MinChartActivityNew activity;
		
		MinChartActivityNew$24(MinChartActivityNew minchartactivitynew, Context context, boolean flag)
		{
			super(context);
			activity = minchartactivitynew;
			isShowDialog = flag;
		}
		
		public void onSuccess(String s, byte abyte0[])
		{
			byte abyte1[] = abyte0;
			// Responses are dropped unless the chart type is mtFiveDay when they arrive.
			if ((abyte1 != null)
					&& (activity.mChartType == MinChartType.mtFiveDay)) {
				try {
					HqInterface$HqPackage hp = HqInterface$HqPackage
							.parseFrom(abyte1);
					HqInterface$DayTimelineList dtl = hp.getDayTimelineList();
					HqInterface$DayTimelineList dayTimelineList = dtl ;
					// An absent or empty list returns before clearData, so the chart keeps its old
					// content.
					if (dayTimelineList == null
							|| dayTimelineList.getDayTimeLineCount() == 0) {
						return;
					}
					activity.vMinChartView.clearData();
					for (final HqInterface$DayTimeLine item : dayTimelineList.getDayTimeLineList())
						activity.vMinChartView.addDayTimeLine(item);

					// Example: with 5 days whose last day has 120 points, the id of point 119 of
					// day 4 becomes timeLineMaxId.
					int timeLineCount = dayTimelineList.getDayTimeLine(
							dayTimelineList.getDayTimeLineCount() - 1)
							.getTimeLineCount();
					// When the last day has no points, timeLineMaxId keeps its old value and
					// message 5 is not sent.
					if (timeLineCount > 0) {
						activity.timeLineMaxId = dayTimelineList.getDayTimeLine(dayTimelineList.getDayTimeLineCount() - 1)
								.getTimeLine(timeLineCount - 1).getId();
						activity.updateHandler.sendEmptyMessage(5);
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
			if(isShowDialog)
				activity.showDialog(request);
			activity.mIsRequestFive = true;
			activity.vMinChartView.setInit(false);
			activity.vMinChartView.postInvalidate();
		}

		public void onEnd(Request request)
		{
			super.onEnd(request);
			// The same flag that showed the dialog in onStart decides whether it is hidden here.
			if(isShowDialog)
				activity.hideDialog(request);
			activity.mIsRequestFive = false;
			activity.vMinChartView.setInit(true);
			activity.vMinChartView.postInvalidate();
		}
	}
