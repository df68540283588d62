/*
 * Click listener for one opinion item's picture in the chart screen's list. It keeps the adapter
 * and the item it was built for. On a tap it starts the image viewer from the adapter's activity,
 * passing the item's image URL under the viewer's file-path key.
 */
package com.quanorio.tougu.activity;

import android.content.Intent;
import android.view.View;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;

class MinChartActivity$StocksMinChartAdapter$6 implements View.OnClickListener {

	final MinChartActivity$StocksMinChartAdapter adapter;
	final StockOpinionListBean.StockOpinionItem item;

	MinChartActivity$StocksMinChartAdapter$6(MinChartActivity$StocksMinChartAdapter stocksAdapter,
			StockOpinionListBean.StockOpinionItem opinionItem) {
		adapter = stocksAdapter;
		item = opinionItem;
	}

	/**
	 * A tap on the opinion's picture shows it large.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImageViewerWithGifActivity.class);
		intent.putExtra(ImageViewerWithGifActivity.BUNDLE_PARAM_FILEPATH, item.getImgUrl());
		adapter.activity.startActivity(intent);
	}
}
