package com.quanorio.tougu.activity;

import com.quanorio.tougu.dialog.BottomShareDialog;

	class MinChartActivityNew$8 implements BottomShareDialog.OnConfirmListener {

		final MinChartActivityNew activity;

		MinChartActivityNew$8(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * The dialog reports 0 WeChat, 1 moments, 2 Weibo; the share types are 8, 16, 32.
		 */
		@Override
		public void onConfirm(int which) {
			activity.sendShare(which == 2 ? 32 : which == 1 ? 16 : 8);
		}
	}
