package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quanorio.myviews.MyFootListView;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;

import java.util.List;

	/**
	 * Central message dispatcher for the minute-chart screen, mapping each code to an activity
	 * action. Code 0 reloads the snapshot, then the intraday or five-day line depending on
	 * chartIndex, then the opinion list. Code 1 fills price data and swaps the five-price panel
	 * for the guide panel. Codes 5 and 8 close the wait indicator, 6 shows obj as a toast, 9 fills
	 * opinions and 11 requests info data.
	 */
	class MinChartActivityNew$19 extends Handler {
	
		final MinChartActivityNew activity;
		
		MinChartActivityNew$19(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}
		
		@Override
		public void handleMessage(Message paramAnonymousMessage) {
			switch (paramAnonymousMessage.what) {
			case 0:
				activity.requestSnapShot_Http();
				if (activity.chartIndex == 0) {
					// If the chart already holds data and mIsNeedRefresh is false, the handler
					// returns early. That flag is false when the snapshot reports a closed or
					// resting market. The early return also skips the opinion request below.
					if (activity.vMinChartView.getMinDatas().size() > 0
							&& !activity.mIsNeedRefresh)
						return;
					activity.requestMinData_Http(false);
				} else {
					if (activity.chartIndex == 4) {
						if (activity.vMinChartView.getMinDatas().size() > 0
								&& !activity.mIsNeedRefresh)
							return;
						activity.requestFiveDaysMinData_Http(false);
					} else if (activity.chartIndex == 1|| activity.chartIndex== 2||
						activity.chartIndex == 3) {
						
					}
				}
				if(!activity.isAutoRefleshRequest)//如果不是下拉刷新请求资讯列表
					activity.requestOpinionList();
				
			// Case 0 has no break, so it runs into default, which only breaks.
			default:
				break;
			case 1:
				activity.fillData();
				activity.findViewById(R.id.VStockFivePricetLayout).setVisibility(View.GONE);
				activity.findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.VStockGuideLayout).postInvalidate();
				break;
			case 6:
				activity.showToast((String) paramAnonymousMessage.obj);
				break;
			case 5:
				activity.closeWait();
				break;
			case 7:
				break;
			case 8:
				activity.closeWait();
				break;
			case 9:
				if(activity.infoTypeIndex == 0){
					if (paramAnonymousMessage.obj != null) {
						// Unchecked cast: the sender must put a list of StockOpinionItem in obj,
						// as onStockOpinion does.
						List<StockOpinionListBean.StockOpinionItem> opinionList = (List<StockOpinionListBean.StockOpinionItem>) paramAnonymousMessage.obj;
					    activity.fillOpinionData(opinionList);
					}
					// This check runs even when obj was null, so the footer reflects whatever
					// opinion list the activity already holds.
					if (activity.mListDataOpinion.size() > 0) {
						((MyFootListView) activity.m_listView).onHasData();
					} else {
						((MyFootListView) activity.m_listView).onNoData();
					}
				}else if(activity.infoTypeIndex == 1){
				}
				break;
			case 11://请求资讯列表
				activity.requestInfoData();
				break;
			}
		}
	}
