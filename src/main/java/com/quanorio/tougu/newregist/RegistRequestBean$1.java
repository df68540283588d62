/*
 * Request listener for a registration call that relays events to the mListener of the
 * RegistRequestBean given at construction. A result code of 0 counts as success and is forwarded;
 * any other code shows its message as a toast instead. Failures are logged to PointLogger when the
 * response object is a RegistResultBean, then forwarded, then always toasted. Start and end events
 * run the base handling first and then reach mListener if one is set.
 */
package com.quanorio.tougu.newregist;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.RegistResultBean;

import unnamed.PointLogger;
import unnamed.AppConstants;
import unnamed.RegistRequestBean;
import unnamed.RegistResponse;

public class RegistRequestBean$1 extends RequestHandlerListener<RegistResponse> {
	final RegistRequestBean this$0;

	public RegistRequestBean$1(RegistRequestBean this$0, Context context) {
		super(context);
		this.this$0 = this$0;
	}

	@Override
	public void onSuccess(String url, RegistResponse response) {
		// Example: a result code of 3 shows response.getResultMsg() as a toast, and
		// mListener.onSuccess is never called.
		if (response.getResultCode() == 0) {
			if (this$0.mListener != null)
				this$0.mListener.onSuccess(url, response);
		} else {
			this$0.showToast(response.getResultMsg());
		}
	}

	@Override
	public void onFailure(String url, int errorNum,
                          String errorMsg, Object responseObject) {
		if ((responseObject != null) && ((responseObject instanceof RegistResultBean))) {
			RegistResultBean registResult = (RegistResultBean) responseObject;
			PointLogger.getInstance().addLog("10007",
					AppConstants.RIGIST_AND_LOGIN,
					String.valueOf(registResult.getResultCode()),
					registResult.getResultMsg());
		}
		if (this$0.mListener != null)
			this$0.mListener.onFailure(url, errorNum, errorMsg,
					responseObject);
		this$0.showToast(errorMsg);
	}

	@Override
	public void onStart(Request request) {
		super.onStart(request);
		if (this$0.mListener != null)
			this$0.mListener.onStart(request);
	}

	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
		if (this$0.mListener != null)
			this$0.mListener.onEnd(request);
	}
}
