/*
 * Handles the reply to a weekly fund-flow request by rebuilding the fragment's listHis. It adds
 * one HistogramBar per non-null FundFlowWeekResult, in list order, and passes the list to the
 * fragment's histogram.
 */
package com.quanorio.tougu.minchart;

import android.content.Context;
import android.view.View;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.todayFunds.FundFlowWeekResult;

import java.util.List;

import unnamed.FundFlowFragment;
import unnamed.HistogramBar;

public class TodayFunds$3 extends RequestHandlerListener<List<FundFlowWeekResult>> {
    final FundFlowFragment fragment;

    public TodayFunds$3(FundFlowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String reqUrl, List<FundFlowWeekResult> result) {
        if (result != null && result.size() > 0) {
            fragment.listHis.clear();
            for (FundFlowWeekResult r : result) {
                if (r != null) {
                    // Characters 5 to 9 of tradedate become the bar label, so a value laid out as
                    // YYYY-MM-DD gives MM-DD. A shorter string makes substring throw
                    // StringIndexOutOfBoundsException.
                    String date = r.tradedate.substring(5, 10);
                    HistogramBar his = new HistogramBar(date, r.zl_buy_val_net);
                    fragment.listHis.add(his);
                }
            }
            // The histogram receives listHis only while the fragment is visible to the user, but
            // it is made visible regardless.
            if (fragment.getUserVisibleHint())
                fragment.histogram.setData(fragment.listHis, true);
            fragment.histogram.setVisibility(View.VISIBLE);
        }
    }
}
