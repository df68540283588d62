package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay here: every payment comes back as
 * cancelled by the user (resultStatus 6001), never as paid (9000).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={Alipay is not available};result={}";
	}
}
