package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.StockView;

	class MinChartActivityNew$7 implements StockView.TouchClickListener {

		final MinChartActivityNew activity;

		MinChartActivityNew$7(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * A tap on the K-line opens the landscape chart, as a tap on the minute chart does.
		 */
		@Override
		public void DoClick() {
			MinChartActivityNewLand.gotoMinChartLandForResult(activity, activity.m_strStockName, activity.m_strStockCode,
					activity.m_strStockMarket, activity.m_strStockType, activity.curDiagramStyle);
		}
	}
