/*
 * Handles clicks on the chart tabs and the quote-panel tabs of MinChartActivity. Each chart-tab
 * branch sets chartIndex, resets the ids and cached data it uses, and starts the matching HTTP
 * request. The day, week and month K-line tabs do this only when h_kView is not already showing
 * that style. Chart-tab branches then fall through to a shared tail that repaints the hTableTvs
 * strip from chartIndex and refreshes the header views. The popup, trade-detail and five-order
 * branches return before reaching that tail.
 */
package com.quanorio.tougu.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;

import com.quanorio.myviews.TgMinChart.MinChartType;

class MinChartActivity$13
    implements android.view.View.OnClickListener
{

    MinChartActivity$13(MinChartActivity minchartactivity)
    {
        super();
        activity = minchartactivity;
    }

    public void onClick(View view)
    {
        // A timeLineMaxId of 0 makes the next timeline response in MinChartActivity$18 take the
        // clearData() branch rather than the appendTimeLine(...) branch.
        if(view.getId() == R.id.HBottomTabTextView1)
        {
            activity.timeLineMaxId = 0;
            activity.chartIndex = 0;
            activity.curDiagramStyle = Stock.DiagramStyle.MLine;
            // Only the view for the current orientation is cleared and switched to mtDay:
            // hMinChartView in landscape, vMinChartView otherwise.
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                activity.hMinChartView.clearData();
                activity.hMinChartView.setChangeType();
                activity.hMinChartView.setMinChartType(MinChartType.mtDay);
            } else
            {
                activity.vMinChartView.clearData();
                activity.vMinChartView.setChangeType();
                activity.vMinChartView.setMinChartType(MinChartType.mtDay);
            }
            // Setting h_kView to DiagramStyle.None means a later day, week or month tab sees a
            // changed style and reloads, since those branches act only on a style change.
            activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            activity.minData = null;
            activity.requestMinData_Http(true);
            // The intraday tab also requests the five-order book; the five-day tab below does not.
            activity.requestFiveOrder_Http();
        } else
        if(view.getId() == R.id.HStocksTabTextView5)
        {
            // chartIndex 4 is also set by HBottomTabTextView5, and 5 is shared with
            // HBottomTabTextView6. Each pair therefore lights the same hTableTvs entry in the loop
            // below.
            activity.chartIndex = 4;
            activity.timeLineMaxId = 0;
            activity.curDiagramStyle = Stock.DiagramStyle.FiveMLine;
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                activity.hMinChartView.clearData();
                activity.hMinChartView.setChangeType();
                activity.hMinChartView.setMinChartType(MinChartType.mtFiveDay);
            } else
            {
                activity.vMinChartView.clearData();
                activity.vMinChartView.setChangeType();
                activity.vMinChartView.setMinChartType(MinChartType.mtFiveDay);
            }
            activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            activity.minData = null;
            activity.requestFiveDaysMinData_Http(true);
        } else
        if(view.getId() == R.id.HStocksTabTextView9)
        {
            activity.chartIndex = 5;
            // The fund line resets funNetPriceMaxId instead of timeLineMaxId and calls
            // setHViewData rather than switching a chart by orientation. requestNetValue_Http is
            // the same call MinChartActivity$11 makes for more data.
            activity.funNetPriceMaxId = 0;
            activity.curDiagramStyle = Stock.DiagramStyle.FundLine;
            activity.setHViewData();
            activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            activity.minData = null;
            activity.requestNetValue_Http();
        } else
        if(view.getId() == R.id.HBottomTabTextView2)
        {
            activity.chartIndex = 1;
            activity.curDiagramStyle = Stock.DiagramStyle.KLine_Day;
            // Tapping the day tab while h_kView already shows KLine_Day only updates chartIndex,
            // curDiagramStyle and the tab colours, with no reload.
            if(activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Day)
            {
                ((KLineView)activity.h_kView).setAllLoaded(false);
                activity.mSubReqType = 1;
                activity.clearKLineData();
                activity.kData = null;
                activity.kLineMaxId = "";
                activity.kLineGuidMaxId = "";
                activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Day);
                activity.setHViewData();
                activity.requestKData_Http(Stock.DiagramStyle.KLine_Day, true);
            }
        } else
        if(view.getId() == R.id.HBottomTabTextView3)
        {
            activity.chartIndex = 2;
            activity.curDiagramStyle = Stock.DiagramStyle.KLine_Week;
            if(activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Week)
            {
                ((KLineView)activity.h_kView).setAllLoaded(false);
                activity.mSubReqType = 2;
                activity.setHViewData();
                activity.clearKLineData();
                activity.kData = null;
                activity.kLineGuidMaxId = "";
                activity.kLineMaxId = "";
                activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Week);
                activity.requestKData_Http(Stock.DiagramStyle.KLine_Week, true);
            }
        } else
        if(view.getId() == R.id.HBottomTabTextView4)
        {
            activity.chartIndex = 3;
            activity.curDiagramStyle = Stock.DiagramStyle.KLine_Month;
            if(activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Month)
            {
                ((KLineView)activity.h_kView).setAllLoaded(false);
                activity.setHViewData();
                activity.clearKLineData();
                activity.kLineGuidMaxId = "";
                activity.kLineMaxId = "";
                activity.mSubReqType = 3;
                activity.kData = null;
                activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Month);
                activity.requestKData_Http(Stock.DiagramStyle.KLine_Month, true);
            }
        } else
        if(view.getId() == R.id.HBottomTabTextView5)
        {
            // These three tabs set only chartIndex and mSubReqType and clear kData before calling
            // requstKData. They leave curDiagramStyle and both max ids untouched.
            activity.chartIndex = 4;
            activity.mSubReqType = 6;
            activity.kData = null;
            activity.requstKData();
        } else
        if(view.getId() == R.id.HBottomTabTextView6)
        {
            activity.chartIndex = 5;
            activity.mSubReqType = 8;
            activity.kData = null;
            activity.requstKData();
        } else
        if(view.getId() == R.id.HBottomTabTextView7)
        {
            activity.chartIndex = 6;
            activity.mSubReqType = 9;
            activity.kData = null;
            activity.requstKData();
        } else
        if(view.getId() == R.id.HBottomTabTextView8)
        {
            // The popup opens only when chartIndex is not 0, the value set by HBottomTabTextView1.
            // The branch returns either way, so the tab strip keeps its current highlight.
            if(activity.chartIndex != 0)
                activity.showPopWindow();
            return;
        }
        // The chart-tab branches also reach these two checks. Their ids do not match, so they
        // carry on to the shared tail.
        if(view.getId() == R.id.VStocksTradeMxTv)
        {
            // The two panel tabs swap backgrounds, so the selected one loses the gray2 colour and
            // the other one takes it.
            activity.stockPriceView.setShowFive(false);
            Resources resources = activity.getResources();
            activity.tabTradeMxTv.setBackgroundColor(-1);
            activity.tabFivePriceTv.setBackgroundColor(resources.getColor(R.color.gray2));
            activity.requestTradeDetail_Http();
            return;
        }
        if(view.getId() == R.id.VStocksFiveTv)
        {
            // Unlike the trade-detail branch, this one also makes stockPriceView visible and hides
            // mx_layout.
            activity.stockPriceView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.mx_layout).setVisibility(View.GONE);
            activity.stockPriceView.setShowFive(true);
            Resources resources1 = activity.getResources();
            activity.tabFivePriceTv.setBackgroundColor(-1);
            activity.tabTradeMxTv.setBackgroundColor(resources1.getColor(R.color.gray2));
            activity.requestFiveOrder_Http();
            return;
        }
        // hTableTvs[chartIndex] is highlighted and every other tab is greyed. If chartIndex is at
        // or beyond the array length, no tab is highlighted.
        for(int i = 0; i < activity.hTableTvs.length; i++)
        {
            if(i == activity.chartIndex)
            {
                activity.hTableTvs[i].setTextColor(0xff1f1f1f);
                activity.hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_focus_bg);
            } else
            {
                activity.hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_bg);
                activity.hTableTvs[i].setTextColor(0xff777777);
            }
        }

        // The null check covers an unset hKlineView. Otherwise its crosshair flag is cleared on
        // each tab change.
        if(activity.hKlineView != null)
            activity.hKlineView.crosshairShown = false;
        // These refreshes run last, once chartIndex and the diagram style are final for this
        // click.
        activity.setHViewData();
        activity.setHVolBtnState();
        activity.setHTitleViewState();
    }

    final MinChartActivity activity;
}
