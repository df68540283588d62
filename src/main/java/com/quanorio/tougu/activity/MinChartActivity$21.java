/*
 * Parses the reply bytes into an HqPackage and takes its return code without changing any activity
 * state. Start, failure and end fall back to the base RequestHandlerListener behaviour.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class MinChartActivity$21 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$21(MinChartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart(Request arg0) {
		super.onStart(arg0);
	}

	@Override
	public void onSuccess(String url, byte[] data) {

		// Null bodies are skipped, and any exception thrown while parsing is caught and logged, so
		// nothing propagates to the network layer.
		if (data != null) {

			try {

				HqInterface$HqPackage hqPackage = HqInterface$HqPackage
						.parseFrom(data);

				HqInterface$RetCode retCode = hqPackage.getRetCode();

			} catch (Exception e) {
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
