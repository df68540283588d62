/*
 * Applies a parsed data body to the activity according to its runtime type. Minute-data and K-line
 * bodies are stored with the activity's DecimalNum, isRequesting is cleared, and message 5 or 8 is
 * sent to updateHandler. F10 data is kept and message 9 is sent, and other body types are ignored.
 */
package com.quanorio.tougu.activity;

import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.KlineBody;

import com.quanorio.tougu.minchart.F10JasonFactory;
import unnamed.MinData;

class CommonBodyRunnable implements Runnable {
	
	final MinChartActivityNew activity;
	final CommonBody body;
	
	CommonBodyRunnable(MinChartActivityNew activity, CommonBody body) {
		this.activity = activity;
		this.body = body;
	}
	
	@Override
	public void run() {
		
		if (body instanceof MinData) {
			activity.isRequesting = false;
			activity.minData = (MinData) body;
			activity.minData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(5);
		}else if (body instanceof KlineBody ) {
			activity.isRequesting = false;
			activity.kData = (KlineBody) body;
			activity.kData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(8);
		}else if (body instanceof F10JasonFactory) {
			activity.mF10JasonFactoryData = (F10JasonFactory) body;
			// With zero parsed items, an error is reported and the field is reset to null, so no
			// message 9 is sent.
			if (activity.mF10JasonFactoryData.paseredItemCount == 0) {
				activity.onError("没有F10数据", 1);
				activity.mF10JasonFactoryData = null;
			}else {
				activity.updateHandler.sendEmptyMessage(9);
			}

		}
	}
}
