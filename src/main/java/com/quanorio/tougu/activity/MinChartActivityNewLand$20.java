/*
 * Handles the fund net-value reply: it parses the bytes into a package, loads the net-value list
 * into the activity either fresh or appended, keeps the last entry's date as the cursor for the
 * next request, and posts message 5 to the update handler. Start, end and failure only defer to
 * the base listener.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivityNewLand$20 extends RequestHandlerListener<byte[]> {

	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$20(final MinChartActivityNewLand activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onEnd(Request request) {
		super.onEnd(request);
	}

	public void onFailure(String tag, int code, String msg, Object obj) {
		super.onFailure(tag, code, msg, obj);
	}

	public void onSuccess(String tag, byte[] data) {
		if (data != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
				HqInterface$FundNetValueList fundNetValueList = hqPackage.getFundNetValueList();
				if ((fundNetValueList != null) && (fundNetValueList.getFundNetValueCount() != 0)) {
					// A positive cursor means data is already shown, so the list is appended; zero
					// or below clears h_mView and loads from scratch.
					if (activity.funNetPriceMaxId > 0) {
						activity.setFundNetValue(fundNetValueList, true);
					} else {
						activity.h_mView.clear();
						activity.setFundNetValue(fundNetValueList, false);
					}
					int count = fundNetValueList.getFundNetValueCount();
					// The guard above ensures at least one entry, so count - 1 is a valid index;
					// getDate() must hold an integer string for parseInt.
					HqInterface$FundNetValue lastNetValue = fundNetValueList.getFundNetValueList().get(count - 1);
					activity.funNetPriceMaxId = Integer.parseInt(lastNetValue.getDate());
					activity.updateHandler.sendEmptyMessage(5);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
