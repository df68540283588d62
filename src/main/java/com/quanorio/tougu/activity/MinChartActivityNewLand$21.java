/*
 * Listener whose success path parses the reply into a package and reads its return code; start,
 * end and failure only defer to the base listener, and a payload that fails to parse is printed,
 * not passed on.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class MinChartActivityNewLand$21 extends RequestHandlerListener<byte[]> {

	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$21(final MinChartActivityNewLand activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onEnd(Request request) {
		super.onEnd(request);
	}

	public void onFailure(String tag, int code, String msg, Object obj) {
		super.onFailure(tag, code, msg, obj);
	}

	public void onStart(Request request) {
		super.onStart(request);
	}

	public void onSuccess(String tag, byte[] data) {
		// A null body is ignored without parsing.
		if (data != null) {
			try {

				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
				hqPackage.getRetCode();
				HqInterface$RetCode retCode = HqInterface$RetCode.NoError;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
