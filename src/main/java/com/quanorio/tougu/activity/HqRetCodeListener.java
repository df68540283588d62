/*
 * Network listener for a request from MinChartActivityNew whose reply causes no change in the
 * activity. onStart, onFailure and onEnd only defer to RequestHandlerListener.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

/**
 * Parses an HqInterface$HqPackage from the response only to read its return code.
 */
class HqRetCodeListener extends RequestHandlerListener<byte[]> {
	
	final MinChartActivityNew activity;
	
	HqRetCodeListener(MinChartActivityNew activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart(Request request) {
		super.onStart(request);
	}
	
	@Override
	public void onSuccess(String url, byte[] body) {
		// A null body is skipped without parsing.
		if (body != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
				if (hqPackage.getRetCode() != HqInterface$RetCode.NoError) {
				}
			} catch (Exception e) {
				// Exceptions from parsing are caught and printed, so a malformed reply does not
				// propagate out of onSuccess.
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
