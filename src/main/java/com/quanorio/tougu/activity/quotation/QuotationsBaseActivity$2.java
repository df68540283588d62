/*
 * Alarm presenter subclass that mirrors the alarm state on the activity's alarm icon, its label
 * and mAlarmStatus. A query response with a non-empty stockList switches to the alarm-set state, a
 * delete always switches back, and an add always switches to the set state. Each callback calls
 * the parent implementation first.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.R;
import com.quanorio.tougu.presenter.IAlarmPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestHost;

class QuotationsBaseActivity$2 extends IAlarmPresenter {
   final QuotationsBaseActivity this$0;

   QuotationsBaseActivity$2(QuotationsBaseActivity activity, RequestHost view) {
      super(view);
      this.this$0 = activity;
   }

   @Override
   public void onAlarmReqest(String orgData) {
      super.onAlarmReqest(orgData);

      try {
         JSONObject json = new JSONObject(orgData);
         // getJSONArray throws JSONException when stockList is missing, so the catch below leaves
         // the current icon state as it is.
         JSONArray stocks = json.getJSONArray("stockList");
         // An empty list leaves the state unchanged rather than clearing it.
         if(stocks != null && stocks.length() > 0) {
            this.this$0.imgAlarm.setImageResource(R.drawable.icon_alarm);
            this.this$0.tvAlarm.setText("编辑提醒");
            this.this$0.mAlarmStatus = true;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onAlarmDelete(String response) {
      super.onAlarmDelete(response);
      this.this$0.imgAlarm.setImageResource(R.drawable.icon_no_alarm);
      this.this$0.tvAlarm.setText("添加提醒");
      this.this$0.mAlarmStatus = false;
   }

   @Override
   public void onAlarmAdd(String response) {
      super.onAlarmAdd(response);
      this.this$0.imgAlarm.setImageResource(R.drawable.icon_alarm);
      this.this$0.tvAlarm.setText("编辑提醒");
      this.this$0.mAlarmStatus = true;
   }
}
