/*
 * Presenter callbacks for the minute-chart screen, routed through the activity's updateHandler.
 * Each network result is either stored on the activity before message 7 or 1 is posted, or carried
 * as the payload of message 9. The sync callback is the exception and calls the activity directly.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.List;

import unnamed.RequestHost;

	class MinChartActivityNew$1 extends IMinChartPresenter{
		final MinChartActivityNew activity;

		MinChartActivityNew$1(MinChartActivityNew minchartactivitynew,RequestHost presenterview)
		{
			super(presenterview);
			activity = minchartactivitynew;
		}
		 
		@Override
		public void onStockTradeMx(String result) {
			// The string is stored before the message is sent, so it is already in place when
			// message 7 is handled.
			activity.stockTradeMxStr = result;
			activity.updateHandler.sendEmptyMessage(7);
		}
		@Override
		public void onStockPrice(String result) {
			activity.stockPriceStr = result;
			activity.updateHandler.sendEmptyMessage(1);
		}
		@Override
		public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> result) {
			// The list goes as the message's obj rather than through a field, so the handler must
			// read and cast it back from msg.obj.
			activity.updateHandler.obtainMessage(9, result).sendToTarget();
		}
		
		@Override
		public void onSysnMyStock(){
			activity.syncMyStocks();
		}
	}
