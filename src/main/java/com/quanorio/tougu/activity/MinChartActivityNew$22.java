/*
 * Handles a byte response carrying trade details. It parses the bytes into an HqPackage and passes
 * the TradeDetailList to fillTradeDetail.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;

import java.io.IOException;

	class MinChartActivityNew$22 extends RequestHandlerListener<byte[]>
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$22(MinChartActivityNew minchartactivitynew, Context context)
		{
			super(context);
			activity = minchartactivitynew;
		}

		public void onSuccess(String s, byte abyte0[])
		{
			byte abyte1[] = abyte0;
			// A null body is ignored. On an IOException the stack trace is printed, and the trade
			// detail view keeps whatever it showed before.
			if(abyte1 != null)
			try
			{
				HqInterface$TradeDetailList trade;
				HqInterface$HqPackage hp =  HqInterface$HqPackage.parseFrom(abyte1);
				trade = hp.getTradeDetailList();
				if(trade != null){
					activity.fillTradeDetail(trade);
				}
				
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		}

		/**
		 * onFailure and onEnd only defer to the base listener.
		 */
		public void onFailure(String s, int i, String s1, Object obj)
		{
			super.onFailure(s, i, s1, obj);
		}

		public void onEnd(Request request)
		{
			super.onEnd(request);
		}
	}
