/*
 * Handles a byte response carrying buy and sell order data. It parses the bytes into an HqPackage
 * and hands the BuyingAndSelling part to fillFiveOrder.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

	class MinChartActivityNew$21 extends RequestHandlerListener<byte[]>
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$21(MinChartActivityNew minchartactivitynew, Context context)
		{
			super(context);
			activity = minchartactivitynew;
		}

		public void onSuccess(String s, byte abyte0[])
		{
			byte abyte1[] = abyte0;
			// A null body is ignored. A parse failure is only printed, and the order panel keeps
			// its previous content.
			if(abyte1 != null)
			try
			{
				HqInterface$HqPackage hp =  HqInterface$HqPackage.parseFrom(abyte1);
				HqInterface$BuyingAndSelling bs =hp.getBuyingAndSelling();
				if(bs != null)
					activity.fillFiveOrder(bs);
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		}

		/**
		 * onFailure and onEnd add nothing beyond the base listener's behaviour.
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
