/*
 * Turns a choice in the bottom dialog into an activity action, with type choosing the menu. Type 1
 * offers buy and sell. Type 2 offers goToAlarm, doShareOption and addToMystock.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.dialog.StockBottomDialog;

	class MinChartActivityNew$10 implements StockBottomDialog.OnConfirmListener{
		final int type;
		final MinChartActivityNew activity;
		
		MinChartActivityNew$10(MinChartActivityNew minchartactivitynew, int i)
		{
			super();
			activity =minchartactivitynew;
			type = i;
		}
		// The dialog reports its parts as 1 to 3; this listener counts them from 0.
		@Override
		public void OnConfirm(int pType) {
			onConfirm(pType - 1);
		}

		/**
		 * Any other position or type does nothing. Example: type 2 with dialog value 3 becomes
		 * position 2, which calls addToMystock.
		 */
		public void onConfirm(int position) {
			if(type==1){
				if(position==0){
					activity.doStockBuy();
				}else if(position==1){
					activity.doStockSell();
				}
			}else if(type==2){
				if(position==0){
					activity.goToAlarm();
				}else if(position==1){
					activity.doShareOption();
				}else if(position==2){
					activity.addToMystock();
				}
						
			}
			
		}
	}
