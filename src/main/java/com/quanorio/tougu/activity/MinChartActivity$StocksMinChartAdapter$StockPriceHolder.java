/*
 * Public holder for the views of a stock quote header. It holds price, change, range, open, high,
 * low, volume, amount, PE and market value texts. It also holds the five-price and trade-detail
 * tabs, the minute and K-line chart views, and action texts. Only the adapter reference is set on
 * construction.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgKLine;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.stock.FundNetValueView;
import com.quanorio.tougu.stock.StockView;

public final class MinChartActivity$StocksMinChartAdapter$StockPriceHolder {

	/**
	 * Back-reference to the owning adapter, fixed at construction.
	 */
	final MinChartActivity$StocksMinChartAdapter adapter;
	public View buysellly;
	public View fivePricely;
	public StockPriceView stkPriceView;
	public TextView neiPanTv;
	public TextView waiPanTv;
	public RelativeLayout curPriceLayout;
	public TextView curPriceTv;
	public ImageView arrowIv;
	public TextView valuePriceTv;
	public TextView diffTv;
	public TextView rangeTv;
	public TextView prePriceTv;
	public TextView volTv;
	public TextView openPriceTv;
	public TextView lowPriceTv;
	public TextView amoTv;
	public TextView highPriceTv;
	public TextView peTv;
	public TextView flowMarketValueTv;
	public TextView tabFivePriceTv;
	public TextView tabTradeMxTv;
	/**
	 * tabTvs and tabMidTvs have no size set here and stay null until assigned.
	 */
	public TextView tabTvs[];
	public TextView tabMidTvs[];
	public LinearLayout HStockChartLayout;
	public LinearLayout HStockMinLayout;
	/**
	 * Several chart views sit side by side here: minute chart, K-line, fund net value and stock
	 * view.
	 */
	public TgMinChart minchartView;
	public TgKLine klineView;
	public FundNetValueView mView;
	public StockView kView;
	public TextView zhenfuTv;
	/**
	 * alarm, buy, sell, stockAdd and more are package-private, unlike the public fields, so only
	 * classes in this package can reach them.
	 */
	TextView alarm;
	public TextView refreshTime;
	public TextView rangeTv1;
	public TextView huanshouTv;
	TextView buy;
	TextView sell;
	TextView stockAdd;
	TextView more;

	public MinChartActivity$StocksMinChartAdapter$StockPriceHolder(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		super();
		adapter = stocksAdapter;
	}
}
