/*
 * Click handler that switches the stock page's info section between the opinion list and F10 data.
 * It first clears the activity's shared list data. It then slides the highlight background from
 * the adapter's stored startLeft to the clicked tab and records the tab index. Next it starts the
 * matching request, and it always ends by refreshing the adapter.
 */
package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.myviews.MyFootListView;
import com.quanorio.tougu.R;

class MinChartActivity$StocksMinChartAdapter$9 implements View.OnClickListener {

	MinChartActivity$StocksMinChartAdapter$9(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		adapter = stocksAdapter;
	}

	public void onClick(View v1) {
		adapter.activity.mListData.clear();
		if(v1.getId() == R.id.HStocksOpinionTv) {
			adapter.activity.moveFrontBg((View)v1.getTag(), adapter.startLeft, adapter.startLeftOffset, 0, 0);
			// startLeft is where the next slide animation begins, so it must follow every move.
			adapter.startLeft = adapter.startLeftOffset;
			adapter.activity.infoTypeIndex = 0;
			adapter.activity.mOpinionSize = 0;
			adapter.activity.requestOpinionList();
		} else if(v1.getId() == R.id.HStocksF10Tv) {
			adapter.activity.infoTypeIndex = 1;
			adapter.activity.moveFrontBg((View)v1.getTag(), adapter.startLeft, adapter.startLeftOffset + adapter.activity.activityWid / 2, 0, 0);
			// The F10 tab sits half the activity width past the first tab; with width 1080 and
			// offset 20, startLeft becomes 560.
			adapter.startLeft = adapter.startLeftOffset + adapter.activity.activityWid * 1 / 2;
			// For these two stock types no F10 request is made and only a toast appears, though
			// the index and highlight have already moved.
			if(!"f.fc.fcs".equals(adapter.activity.m_strStockType) && !"f.fo.fos.fte".equals(adapter.activity.m_strStockType)) {
				adapter.activity.initF10Item();
				((MyFootListView)adapter.activity.m_listView).onHasData();
				adapter.activity.requstStockF10();
			} else {
				adapter.activity.showToast("暂无F10数据");
			}
		}
		adapter.notifyDataSetChanged();
	}

	final MinChartActivity$StocksMinChartAdapter adapter;
}
