package com.quanorio.tougu.activity;

/**
 * A page of the chart screen's pager that reloads when the screen refreshes.
 */
public interface MinChartActivityNew$StockRefreshListener {

	void onStockRefresh();
}
