/*
 * Holds the adapter and one opinion item from the moment its row is bound; a tap starts
 * ViewInvesterInfoActivity from the adapter's activity, passing that item's user id and name as
 * the extras userid and username.
 */
package com.quanorio.tougu.activity;

import android.content.Intent;
import android.view.View;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;

class MinChartActivity$StocksMinChartAdapter$5 implements View.OnClickListener {

	final MinChartActivity$StocksMinChartAdapter adapter;
	/**
	 * Captured per row, so each row's listener opens its own author and not the last one bound.
	 */
	final StockOpinionListBean.StockOpinionItem item;

	MinChartActivity$StocksMinChartAdapter$5(MinChartActivity$StocksMinChartAdapter stocksAdapter,
			StockOpinionListBean.StockOpinionItem opinionItem) {
		adapter = stocksAdapter;
		item = opinionItem;
	}

	/**
	 * A tap on the author's picture opens the adviser's page.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ViewInvesterInfoActivity.class);
		intent.putExtra("userid", item.getUserId());
		intent.putExtra("username", item.getUserName());
		adapter.activity.startActivity(intent);
	}
}
