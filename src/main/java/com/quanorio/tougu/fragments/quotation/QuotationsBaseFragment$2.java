/*
 * Keeps the fragment's alarm icon, its label and mAlarmStatus in step with the alarm presenter's
 * results, calling the base presenter first in each case. A query reply marks the alarm as set
 * only when its stockList array is non-empty. A delete reply moves all three to the no-alarm
 * state, and an add reply moves them to the alarm-set state.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.R;
import com.quanorio.tougu.presenter.IAlarmPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestHost;

class QuotationsBaseFragment$2 extends IAlarmPresenter {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$2(QuotationsBaseFragment fragment, RequestHost view) {
        super( view );
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.presenter.IAlarmPresenter
    public void onAlarmReqest( String response ) {
        super.onAlarmReqest( response );
        try {
            JSONObject object = new JSONObject( response );
            // getJSONArray throws JSONException when stockList is missing, which is caught and
            // leaves the current state as it is. An empty list also leaves the state unchanged
            // rather than clearing it.
            JSONArray array = object.getJSONArray( "stockList" );
            if ( array != null && array.length() > 0 ) {
                fragment.imgAlarm.setImageResource( R.drawable.icon_alarm );
                fragment.tvAlarm.setText( "编辑提醒" );
                fragment.mAlarmStatus = true;
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }

    @Override // com.quanorio.tougu.presenter.IAlarmPresenter
    public void onAlarmDelete( String response ) {
        super.onAlarmDelete( response );
        fragment.imgAlarm.setImageResource( R.drawable.icon_no_alarm );
        fragment.tvAlarm.setText( "添加提醒" );
        fragment.mAlarmStatus = false;
    }

    @Override // com.quanorio.tougu.presenter.IAlarmPresenter
    public void onAlarmAdd( String response ) {
        super.onAlarmAdd( response );
        fragment.imgAlarm.setImageResource( R.drawable.icon_alarm );
        fragment.tvAlarm.setText( "编辑提醒" );
        fragment.mAlarmStatus = true;
    }
}
