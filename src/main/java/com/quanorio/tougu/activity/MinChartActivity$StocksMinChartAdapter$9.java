package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.myviews.MyFootListView;
import com.quanorio.tougu.R;

class MinChartActivity$StocksMinChartAdapter$9 implements View.OnClickListener {

	MinChartActivity$StocksMinChartAdapter$9(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		adapter = stocksAdapter;
	}

	public void onClick(View v1) {
		// The list is cleared before the id check, so a click on any other view still empties it
		// before the refresh at the end.
		adapter.this$0.mListData.clear();
		if(v1.getId() == R.id.HStocksOpinionTv) {
			adapter.this$0.moveFrontBg((View)v1.getTag(), adapter.startLeft, adapter.startLeftOffset, 0, 0);
			// Remember where the highlight now sits so the next moveFrontBg animates from this
			// position.
			adapter.startLeft = adapter.startLeftOffset;
			adapter.this$0.infoTypeIndex = 0;
			adapter.this$0.mOpinionSize = 0;
			adapter.this$0.requestOpinionList();
		} else if(v1.getId() == R.id.HStocksF10Tv) {
			adapter.this$0.infoTypeIndex = 1;
			adapter.this$0.moveFrontBg((View)v1.getTag(), adapter.startLeft, adapter.startLeftOffset + adapter.this$0.activityWid / 2, 0, 0);
			// The F10 slot sits half the activity width right of the first. For example, width 720
			// and offset 10 give 370.
			adapter.startLeft = adapter.startLeftOffset + adapter.this$0.activityWid * 1 / 2;
			// These two stock types have no F10 data, so they get a toast instead of a request.
			if(!"f.fc.fcs".equals(adapter.this$0.m_strStockType) && !"f.fo.fos.fte".equals(adapter.this$0.m_strStockType)) {
				adapter.this$0.initF10Item();
				((MyFootListView)adapter.this$0.m_listView).b();
				adapter.this$0.requstStockF10();
			} else {
				adapter.this$0.showToast("暂无F10数据");
			}
		}
		adapter.notifyDataSetChanged();
	}

	final MinChartActivity$StocksMinChartAdapter adapter;
}
