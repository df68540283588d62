/*
 * Handles the reply to a fund net value request by parsing the bytes as an HqPackage and pushing
 * its FundNetValueList into the chart for the current orientation. The newest entry's date is then
 * kept in funNetPriceMaxId, and message 5 is posted to the activity's updateHandler. The next
 * reply reads that value back. When it is positive, the list goes to setFundNetValue with true.
 * Otherwise the view is cleared first and the list is passed with false.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivity$20 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$20(MinChartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, byte[] data) {

		// A null body, a parse failure (only logged) or an empty list all leave funNetPriceMaxId
		// and the views unchanged.
		if (data != null) {

			try {

				HqInterface$HqPackage hqPackage = HqInterface$HqPackage
						.parseFrom(data);

				HqInterface$FundNetValueList fundNetValueList = hqPackage
						.getFundNetValueList();
				if (fundNetValueList != null
						&& fundNetValueList.getFundNetValueCount() != 0) {
					// In landscape only h_mView is touched; in portrait the adapter also receives
					// the list and v_mView is the chart that gets cleared or appended.
					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// 表示横屏
						if (activity.funNetPriceMaxId > 0) {
							activity.setFundNetValue(fundNetValueList, true);
						} else {
							activity.h_mView.clear();
							activity.setFundNetValue(fundNetValueList, false);
						}
					} else {
						activity.m_adapter.setFuncNetValues(fundNetValueList);
						if (activity.funNetPriceMaxId > 0) {
							activity.setFundNetValue(fundNetValueList, true);
						} else {
							activity.v_mView.clear();
							activity.setFundNetValue(fundNetValueList, false);
						}
					}
					// The last entry's date text is parsed as an int, so it must be numeric; once
					// stored as a positive value, later replies take the true branch.
					activity.funNetPriceMaxId = Integer
							.parseInt(fundNetValueList.getFundNetValueList()
									.get(fundNetValueList
											.getFundNetValueCount() - 1)
									.getDate());
					activity.updateHandler.sendEmptyMessage(5);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onFailure(String url, int errorCode, String msg, Object data) {
		super.onFailure(url, errorCode, msg, data);
	}

	@Override
	public void onEnd(Request req) {
		super.onEnd(req);

	}
}
