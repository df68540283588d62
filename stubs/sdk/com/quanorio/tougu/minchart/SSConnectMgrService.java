package com.quanorio.tougu.minchart;

import android.content.Context;

import com.quanorio.modular.dataRequest.CommonBody;

import unnamed.DataResultCallback;

/**
 * Stand-in for the client of the quote socket service (favourites sync, request 40051), whose
 * server cannot be had: every request is answered at once as not reachable.
 */
public class SSConnectMgrService {

	public SSConnectMgrService(Context context) {
	}

	public void getData(int requestId, int subId, CommonBody body, int priority, boolean retry, DataResultCallback callback) {
		callback.showInfo(-1, "行情服务不可用");
	}

	public void onDestroy() {
	}
}
