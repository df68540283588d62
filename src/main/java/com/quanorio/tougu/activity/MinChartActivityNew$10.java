package com.quanorio.tougu.activity;

import unnamed.ConfirmListener;

	class MinChartActivityNew$10 implements ConfirmListener{
		final int type;
		final MinChartActivityNew activity;
		
		MinChartActivityNew$10(MinChartActivityNew minchartactivitynew, int i)
		{
			super();
			activity =minchartactivitynew;
			type = i;
		}
		@Override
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
