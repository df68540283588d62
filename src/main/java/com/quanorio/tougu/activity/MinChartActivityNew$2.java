/*
 * Alarm presenter callbacks that keep the alarm button in step with the server. A query answer
 * with a non-empty stockList, or a successful add, shows the set-alarm icon and label and sets
 * mAlarmStatus true. A delete shows the no-alarm icon and label and sets mAlarmStatus false.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.R;
import com.quanorio.tougu.presenter.IAlarmPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestHost;

	class MinChartActivityNew$2 extends IAlarmPresenter
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$2(MinChartActivityNew minchartactivitynew, RequestHost presenterview)
		{
			super(presenterview);
			activity = minchartactivitynew;
		}

		@Override
		public void onAlarmReqest(String s)
		{
			// The superclass handler runs before the button is touched.
			super.onAlarmReqest(s);
			try
			{
				JSONObject jsonobject;
				JSONArray jsonarray;
				jsonobject = new JSONObject(s);
				if(jsonobject != null)
				{
					// A missing stockList key makes getJSONArray throw JSONException, so the catch
					// leaves the button as it was.
					jsonarray = jsonobject.getJSONArray("stockList");
					// An empty array leaves the current icon, label and mAlarmStatus untouched
					// rather than resetting them.
					if(jsonarray != null && jsonarray.length() > 0)
					{
						activity.imgAlarm.setImageResource(R.drawable.icon_alarm);
						activity.tvAlarm.setText("\u7F16\u8F91\u63D0\u9192");
						activity.mAlarmStatus = true;
					}
				}
			}
			catch(JSONException jsonexception)
			{
				jsonexception.printStackTrace();
			}
		}

		@Override
		public void onAlarmDelete(String s)
		{
			super.onAlarmDelete(s);
			activity.imgAlarm.setImageResource(R.drawable.icon_no_alarm);
			activity.tvAlarm.setText("\u6DFB\u52A0\u63D0\u9192");
			activity.mAlarmStatus = false;
		}

		@Override
		public void onAlarmAdd(String s)
		{
			super.onAlarmAdd(s);
			activity.imgAlarm.setImageResource(R.drawable.icon_alarm);
			activity.tvAlarm.setText("\u7F16\u8F91\u63D0\u9192");
			activity.mAlarmStatus = true;
		}
	}
