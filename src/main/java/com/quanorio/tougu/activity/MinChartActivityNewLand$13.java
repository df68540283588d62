/*
 * Single click handler for the chart tab bar and for the five-order/trade-detail switch. Each tab
 * branch records chartIndex (some also set curDiagramStyle or mSubReqType), resets the state kept
 * for the previous chart and starts the matching HTTP request. A common tail then highlights
 * hTableTvs[chartIndex], clears the crosshair flag and refreshes the view through setHViewData,
 * setHVolBtnState and setHTitleViewState. The two side-panel branches and HBottomTabTextView8
 * return early and never reach that tail. chartIndex is read again by the refresh handler in $14
 * and by the response listener in $18, which tie later data to the tab chosen here.
 */
package com.quanorio.tougu.activity;

import android.content.res.Resources;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;

import unnamed.PointLogger;
import com.quanorio.myviews.TgMinChart.MinChartType;

class MinChartActivityNewLand$13 implements View.OnClickListener {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$13(MinChartActivityNewLand activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.HBottomTabTextView1) {//分时
            // Zeroed so the day minute-line response in $18 takes its rebuild path instead of
            // appending.
            this.activity.timeLineMaxId = 0;
            this.activity.chartIndex = 0;
            this.activity.curDiagramStyle = Stock.DiagramStyle.MLine;
            this.activity.hMinChartView.clearData();
            this.activity.hMinChartView.setChangeType();
            this.activity.hMinChartView.setMinChartType(MinChartType.mtDay);
            // Setting h_kView to DiagramStyle.None means a later K-line tab sees a different style
            // and reloads instead of skipping its request.
            this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            // minData is dropped, and the five-order panel is requested together with the day
            // minute data.
            this.activity.minData = null;
            this.activity.requestMinData_Http(true);
            this.activity.requestFiveOrder_Http();
        } else if (view.getId() == R.id.HStocksTabTextView5) {//五日
            this.activity.chartIndex = 4;
            // The five-day listener in $19 later sets timeLineMaxId to the id of the newest point
            // it receives.
            this.activity.timeLineMaxId = 0;
            this.activity.curDiagramStyle = Stock.DiagramStyle.FiveMLine;
            this.activity.hMinChartView.clearData();
            this.activity.hMinChartView.setChangeType();
            this.activity.hMinChartView.setMinChartType(MinChartType.mtFiveDay);
            this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            this.activity.minData = null;
            this.activity.requestFiveDaysMinData_Http(true);
        } else if (view.getId() == R.id.HStocksTabTextView9) {//净值
            this.activity.chartIndex = 5;
            // funNetPriceMaxId is reset before requestNetValue_Http, the same request $11 sends
            // when the chart reaches its end.
            this.activity.funNetPriceMaxId = 0;
            this.activity.curDiagramStyle = Stock.DiagramStyle.FundLine;
            this.activity.setHViewData();
            this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.None);
            this.activity.minData = null;
            this.activity.requestNetValue_Http();
        } else if (view.getId() == R.id.HBottomTabTextView2) {//日K
            this.activity.chartIndex = 1;
            this.activity.curDiagramStyle = Stock.DiagramStyle.KLine_Day;
            // The reload runs only when h_kView shows another style; clicking the day tab again
            // just updates chartIndex and goes to the highlight tail. h_kView must be a KLineView
            // here for the cast below.
            if (this.activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Day) {
                ((KLineView) this.activity.h_kView).setAllLoaded(false);
                this.activity.mSubReqType = 1;
                this.activity.clearKLineData();
                this.activity.kData = null;
                this.activity.kLineMaxId = "";
                this.activity.kLineGuidMaxId = "";
                this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Day);
                this.activity.setHViewData();
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Day, true);
            }
        } else if (view.getId() == R.id.HBottomTabTextView3) {//周K
            this.activity.chartIndex = 2;
            this.activity.curDiagramStyle = Stock.DiagramStyle.KLine_Week;
            if (this.activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Week) {
                ((KLineView) this.activity.h_kView).setAllLoaded(false);
                this.activity.mSubReqType = 2;
                this.activity.setHViewData();
                this.activity.clearKLineData();
                this.activity.kData = null;
                this.activity.kLineGuidMaxId = "";
                this.activity.kLineMaxId = "";
                this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Week);
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Week, true);
            }
        } else if (view.getId() == R.id.HBottomTabTextView4) {//月K
            this.activity.chartIndex = 3;
            this.activity.curDiagramStyle = Stock.DiagramStyle.KLine_Month;
            if (this.activity.h_kView.getDiagramStyle() != Stock.DiagramStyle.KLine_Month) {
                ((KLineView) this.activity.h_kView).setAllLoaded(false);
                this.activity.setHViewData();
                this.activity.clearKLineData();
                this.activity.kLineGuidMaxId = "";
                this.activity.kLineMaxId = "";
                this.activity.mSubReqType = 3;
                this.activity.kData = null;
                this.activity.h_kView.setDiagramStyle(Stock.DiagramStyle.KLine_Month);
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Month, true);
            }
        } else if (view.getId() == R.id.HBottomTabTextView5) {
            // These three tabs call requstKData with mSubReqType 6, 8 and 9 and have no style
            // check, so every click resets kData and requests again.
            this.activity.chartIndex = 4;
            this.activity.mSubReqType = 6;
            this.activity.kData = null;
            this.activity.requstKData();
        } else if (view.getId() == R.id.HBottomTabTextView6) {
            this.activity.chartIndex = 5;
            this.activity.mSubReqType = 8;
            this.activity.kData = null;
            this.activity.requstKData();
        } else if (view.getId() == R.id.HBottomTabTextView7) {
            this.activity.chartIndex = 6;
            this.activity.mSubReqType = 9;
            this.activity.kData = null;
            this.activity.requstKData();
        } else if (view.getId() == R.id.HBottomTabTextView8) {
            // Returns before any state changes, so the current tab stays highlighted.
            return;
        } else if (view.getId() == R.id.VStocksTradeMxTv) {
            // Switching to trade detail hides stockPriceView with five-order mode off, shows
            // mx_layout, swaps the two tab backgrounds and fetches the details; the return below
            // skips the chart tail.
            PointLogger.getInstance().addPointLog("click_zxgkx_mx", "0");
            this.activity.stockPriceView.setShowFive(false);
            this.activity.stockPriceView.setVisibility(View.GONE);
            this.activity.findViewById(R.id.mx_layout).setVisibility(View.VISIBLE);
            Resources res = this.activity.getResources();
            this.activity.tabTradeMxTv.setBackgroundColor(-1);
            this.activity.tabFivePriceTv.setBackgroundColor(res.getColor(R.color.gray2));
            this.activity.requestTradeDetail_Http();
            return;
        } else if (view.getId() == R.id.VStocksFiveTv) {
            // Mirror of the trade-detail branch: stockPriceView comes back with five-order mode
            // on, mx_layout is hidden and the order book is fetched again.
            this.activity.stockPriceView.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.mx_layout).setVisibility(View.GONE);
            this.activity.stockPriceView.setShowFive(true);
            Resources res = this.activity.getResources();
            PointLogger.getInstance().addPointLog("click_zxgkx_wd", "0");
            this.activity.tabFivePriceTv.setBackgroundColor(-1);
            this.activity.tabTradeMxTv.setBackgroundColor(res.getColor(R.color.gray2));
            this.activity.requestFiveOrder_Http();
            return;
        }
        // Only the entry at chartIndex is highlighted; if chartIndex is not below
        // hTableTvs.length, no entry is.
        for (int i = 0; i < this.activity.hTableTvs.length; i++) {
            if (i == this.activity.chartIndex) {
                this.activity.hTableTvs[i].setTextColor(-14737633);
                this.activity.hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_focus_bg);
            } else {
                this.activity.hTableTvs[i].setBackgroundResource(R.drawable.stock_chart_bg);
                this.activity.hTableTvs[i].setTextColor(-8947849);
            }
        }

        // hKlineView may be null, so the crosshair flag is cleared only when the view exists.
        if (this.activity.hKlineView != null) {
            this.activity.hKlineView.crosshairShown = false;
        }
        // Some branches already called setHViewData; this call makes every tab that reaches the
        // tail refresh once more after the highlight changes.
        this.activity.setHViewData();
        this.activity.setHVolBtnState();
        this.activity.setHTitleViewState();
    }
}
