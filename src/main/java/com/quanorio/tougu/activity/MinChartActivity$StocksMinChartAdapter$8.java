/*
 * One click listener serves all the portrait header's tabs and tells them apart by the tapped
 * view's id. It writes the chosen chart or quote mode into the activity's fields, clears the data
 * of the mode being left and starts the matching HTTP request. It then asks the adapter to redraw,
 * so the header shows the new selection.
 */
package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.myviews.TgMinChart.MinChartType;
import com.quanorio.tougu.R;
import com.quanorio.tougu.stock.Stock;

class MinChartActivity$StocksMinChartAdapter$8 implements View.OnClickListener {

	final MinChartActivity$StocksMinChartAdapter adapter;

	MinChartActivity$StocksMinChartAdapter$8(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		adapter = stocksAdapter;
	}

	/**
	 * The portrait header's tabs. The chart tabs switch the chart as the landscape tabs do
	 * (chartIndex 0 minute, 1 day, 2 week, 3 month K-line, 4 five-day, 5 net value); the
	 * five-level and detail tabs switch the quote box.
	 */
	@Override
	public void onClick(View v) {
		MinChartActivity activity = adapter.activity;
		int id = v.getId();
		// The two quote-box tabs only flip isFivePrice and fetch either the five-level orders or
		// the trade details; the chart itself is untouched.
		if (id == R.id.VStocksFiveTv || id == R.id.VStocksTradeMxTv) {
			adapter.isFivePrice = id == R.id.VStocksFiveTv;
			if (adapter.isFivePrice) {
				activity.requestFiveOrder_Http();
			} else {
				activity.requestTradeDetail_Http();
			}
		} else if (id == R.id.HStocksTabTextView1 || id == R.id.HStocksTabTextView5) {
			boolean fiveDays = id == R.id.HStocksTabTextView5;
			activity.chartIndex = fiveDays ? 4 : 0;
			// The max id, the minute chart's points and minData are all cleared, and the K-line
			// view is set to None, before the request starts, so the new minute chart does not mix
			// with the old data.
			activity.timeLineMaxId = 0;
			activity.curDiagramStyle = fiveDays ? Stock.DiagramStyle.FiveMLine : Stock.DiagramStyle.MLine;
			activity.vMinChartView.clearData();
			activity.vMinChartView.setChangeType();
			activity.vMinChartView.setMinChartType(fiveDays ? MinChartType.mtFiveDay : MinChartType.mtDay);
			activity.v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			activity.minData = null;
			if (fiveDays) {
				activity.requestFiveDaysMinData_Http(true);
			} else {
				activity.requestMinData_Http(true);
			}
		} else if (id == R.id.HStocksTabTextView6) {
			activity.chartIndex = 5;
			activity.funNetPriceMaxId = 0;
			activity.curDiagramStyle = Stock.DiagramStyle.FundLine;
			activity.v_kView.setDiagramStyle(Stock.DiagramStyle.None);
			activity.minData = null;
			activity.requestNetValue_Http();
		} else {
			// Any other id counts as a K-line tab: tab 2 gives day, tab 3 gives week and anything
			// else gives month, with chartIndex following as 1, 2 or 3.
			Stock.DiagramStyle style = id == R.id.HStocksTabTextView2 ? Stock.DiagramStyle.KLine_Day
					: id == R.id.HStocksTabTextView3 ? Stock.DiagramStyle.KLine_Week : Stock.DiagramStyle.KLine_Month;
			activity.chartIndex = style == Stock.DiagramStyle.KLine_Day ? 1 : style == Stock.DiagramStyle.KLine_Week ? 2 : 3;
			activity.curDiagramStyle = style;
			// Only a change of period reloads; tapping the shown period again keeps its bars.
			if (activity.v_kView.getDiagramStyle() != style) {
				activity.clearKLineData();
				activity.kData = null;
				activity.kLineMaxId = "";
				activity.kLineGuidMaxId = "";
				activity.v_kView.setDiagramStyle(style);
				activity.requestKData_Http(style, true);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
