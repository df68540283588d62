/*
 * Hands a parsed data body to the activity, branching on its runtime type. Minute data posts
 * message 5 and kline data posts message 8. F10 data posts message 9 only when it parsed at least
 * one item. Bodies of any other type are ignored.
 */
package com.quanorio.tougu.activity;

import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.KlineBody;

import com.quanorio.tougu.minchart.F10JasonFactory;
import unnamed.MinData;

class MinChartActivity$31 implements Runnable {
	private final MinChartActivity activity;
	private final CommonBody body;

	MinChartActivity$31(MinChartActivity activity, CommonBody body) {
		this.activity = activity;
		this.body = body;
	}

	@Override
	public void run() {
		if (body instanceof MinData) {
			// isRequesting is cleared for MinData and KlineBody bodies but not for F10JasonFactory.
			activity.isRequesting = false;
			activity.minData = (MinData) body;
			// The activity's DecimalNum is copied onto the body so it uses the activity's decimal
			// setting.
			activity.minData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(5);
		} else if (body instanceof KlineBody) {
			activity.isRequesting = false;
			activity.kData = (KlineBody) body;
			activity.kData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(8);
		} else if (body instanceof F10JasonFactory) {
			activity.mF10JasonFactoryData = (F10JasonFactory) body;

			// With zero parsed items, an error is reported and the reference is dropped, so no
			// message 9 is sent.
			if (activity.mF10JasonFactoryData.paseredItemCount == 0) {
				activity.onError("没有F10数据", 1);
				activity.mF10JasonFactoryData = null;
			} else {
				activity.updateHandler.sendEmptyMessage(9);
			}

		}

	}
}
