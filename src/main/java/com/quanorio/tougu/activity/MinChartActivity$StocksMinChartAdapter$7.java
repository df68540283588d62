/*
 * Click listener bound to one opinion item of the chart screen's list. On a tap it starts
 * AttentionDetailActivity1 from the adapter's activity, passing a fixed page title and the item's
 * id under the extra keys param_title and param_id.
 */
package com.quanorio.tougu.activity;

import android.content.Intent;
import android.view.View;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;

class MinChartActivity$StocksMinChartAdapter$7 implements View.OnClickListener {

	final MinChartActivity$StocksMinChartAdapter adapter;
	final StockOpinionListBean.StockOpinionItem item;

	MinChartActivity$StocksMinChartAdapter$7(MinChartActivity$StocksMinChartAdapter stocksAdapter,
			StockOpinionListBean.StockOpinionItem opinionItem) {
		adapter = stocksAdapter;
		item = opinionItem;
	}

	/**
	 * A tap on the opinion opens its full text.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AttentionDetailActivity1.class);
		intent.putExtra("param_title", "内容详情");
		intent.putExtra("param_id", item.getId());
		adapter.activity.startActivity(intent);
	}
}
