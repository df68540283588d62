/*
 * Feeds fund net-value lists from HqPackage replies into the activity's minute view. A
 * funNetPriceMaxId above 0 makes setFundNetValue run in incremental mode. Otherwise the view is
 * cleared and the full list is loaded. Afterwards the last entry's date becomes the new
 * funNetPriceMaxId and message 5 is sent.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class FundNetValueListener extends RequestHandlerListener<byte[]> {
	
	final MinChartActivityNew activity;
	
	FundNetValueListener(MinChartActivityNew activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String url , byte[] body) {
		if (body != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
				HqInterface$FundNetValueList fuList = hqPackage.getFundNetValueList();
				if (fuList != null) {
					// An empty list leaves the view and funNetPriceMaxId unchanged and sends no
					// update.
					if (fuList.getFundNetValueCount() != 0) {
						// A value of 0 means no net values have been recorded yet, so this reply
						// must replace the view's contents.
						if (activity.funNetPriceMaxId > 0) {
							activity.setFundNetValue(fuList, true);
						}else {
							activity.v_mView.clear();
							activity.setFundNetValue(fuList, false);
						}
						
						// The date string is parsed as an int, so it must consist of digits only.
						// A non-numeric date throws NumberFormatException, which the IOException
						// catch does not handle.
						activity.funNetPriceMaxId = Integer.parseInt(fuList.getFundNetValueList().get(fuList.getFundNetValueCount()-1).getDate());
						activity.updateHandler.sendEmptyMessage(5);
					}
					
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(String url, int errorCode, String responseBody,
			Object obj) {
		super.onFailure(url, errorCode, responseBody, obj);
	}
	
	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
	}
}
