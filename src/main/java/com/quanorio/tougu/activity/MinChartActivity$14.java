/*
 * Turns integer message codes into UI work on MinChartActivity. Code 0 runs a refresh cycle: first
 * the snapshot, then minute or five-day data depending on chartIndex, and the opinion list unless
 * the refresh is automatic. Other codes fill price data, show a toast, close the wait view or
 * refresh the adapter. Codes with no branch are ignored.
 */
package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.myviews.MyFootListView;

import java.util.List;

class MinChartActivity$14 extends Handler
{

    MinChartActivity$14(MinChartActivity minchartactivity)
    {
        super();
        activity = minchartactivity;
    }

    public void handleMessage(Message message)
    {
        int what = message.what;
        if(what == 0)
        {
            activity.requestSnapShot_Http();
            if(activity.chartIndex == 0)
                activity.requestMinData_Http(false);
            else
            if(activity.chartIndex == 4)
                activity.requestFiveDaysMinData_Http(false);
            else
            if(activity.chartIndex == 1 || activity.chartIndex == 2 || activity.chartIndex == 3);
            if(!activity.isAutoRefleshRequest)
                activity.requestOpinionList();
        } else
        if(what == 1)
            activity.fillData();
        else
        if(what == 6)
            activity.showToast((String)message.obj);
        else
        if(what == 5)
        {
            activity.closeWait();
            if(activity.m_adapter != null)
                activity.m_adapter.notifyDataSetChanged();
        } else
        if(what == 7)
        {
            if(activity.m_adapter != null)
            {
                activity.m_adapter.setTradeMx(activity.stockTradeMxStr);
                activity.m_adapter.notifyDataSetChanged();
            }
        } else
        if(what == 8)
        {
            activity.closeWait();
            if(activity.m_adapter != null)
                activity.m_adapter.notifyDataSetChanged();
        } else
        if(what == 9)
        {
            List list;
            // For infoTypeIndex 0, a null obj leaves mListDataOpinion as it is, but the footer is
            // still set from the list's size: onHasData if it holds any item, onNoData if it is
            // empty.
            if(activity.infoTypeIndex == 0)
            {
                if(message.obj != null)
                {
                    list = (List)message.obj;
                    activity.fillOpinionData(list);
                }
                if(activity.mListDataOpinion.size() > 0)
                    ((MyFootListView)activity.m_listView).onHasData();
                else
                    ((MyFootListView)activity.m_listView).onNoData();
            } else
            if(activity.infoTypeIndex == 1);
            // The adapter refresh runs for every infoTypeIndex and is skipped only when m_adapter
            // is null.
            if(activity.m_adapter != null)
                activity.m_adapter.notifyDataSetChanged();
        }
    }

    final MinChartActivity activity;
}
