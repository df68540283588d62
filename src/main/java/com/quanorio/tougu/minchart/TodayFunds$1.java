/*
 * Handles the reply to a today's fund-flow request. On success it reads the first
 * FundFlowTodayResult, sums its buy and sell fields into four PiePortion entries and rebuilds the
 * fragment's listPie from them. It then passes that list to the fragment's pieGraph. listPie is
 * shared fragment state that this callback clears and refills, so any later reader of it sees
 * exactly the four new entries.
 */
package com.quanorio.tougu.minchart;

import android.content.Context;
import android.view.View;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.todayFunds.FundFlowTodayResult;

import java.util.List;

import unnamed.FundFlowFragment;
import unnamed.PiePortion;

public class TodayFunds$1 extends RequestHandlerListener<List<FundFlowTodayResult>> {
    final FundFlowFragment fragment;

    public TodayFunds$1(FundFlowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String reqUrl, List<FundFlowTodayResult> result) {
        // A null or empty list leaves listPie, pieGraph and its visibility unchanged. Only element
        // 0 is read, and any further elements are ignored.
        if (result != null && result.size() > 0) {
            FundFlowTodayResult result1 = result.get(0);
            if (result1 != null) {
                // Pie slices: main-force inflow, retail inflow, retail outflow, main-force outflow
                fragment.listPie.clear();
                // Each slice value is the sum of two float fields; for example, hug_buy_val 120.5
                // plus big_buy_val 30.0 gives 150.5 for this slice.
                float inZhuLi = result1.hug_buy_val + result1.big_buy_val;
                PiePortion p1 = new PiePortion(-307372, inZhuLi, "\u4e3b\u529b\u6d41\u5165");
                fragment.listPie.add(p1);
                float inSanHu = result1.mid_buy_val + result1.sml_buy_val;
                PiePortion p2 = new PiePortion(-286641, inSanHu, "\u6563\u6237\u6d41\u5165");
                fragment.listPie.add(p2);
                float outSanHu = result1.mid_sell_val + result1.sml_sell_val;
                PiePortion p3 = new PiePortion(-6823073, outSanHu, "\u6563\u6237\u6d41\u51fa");
                fragment.listPie.add(p3);
                float outZhuLi = result1.hug_sell_val + result1.big_sell_val;
                PiePortion p4 = new PiePortion(-13710224, outZhuLi, "\u4e3b\u529b\u6d41\u51fa");
                fragment.listPie.add(p4);
                // pieGraph gets the new list only while the fragment reports itself visible to the
                // user; otherwise listPie is refilled but the graph keeps its earlier data. The
                // view is made visible in both cases.
                if (fragment.getUserVisibleHint()) {
                    fragment.pieGraph.setData(fragment.listPie, true);
                }
                fragment.pieGraph.setVisibility(View.VISIBLE);
            }
        }
    }
}
