package com.quanorio.tougu.minchart;

import android.content.Context;

import unnamed.DataResultCallback;

/**
 * Stand-in for the quote socket service of the old quote screens (requests by id: 40001 minute
 * line, 40012 F10, 40043 K-line, 40051 watch-list sync). The code names no server for it and none
 * can be had, so it opens no socket: every request is answered at once as "no connection with the
 * server" (ErrorBody.ERROR_ID_CONNECT).
 */
public class SSConnectMgrService {

	public SSConnectMgrService(Context context) {
	}

	/**
	 * @param reqId the request's id (Package.REQID_...)
	 * @param subId the request's sub-type (the K-line's cycle)
	 * @param obj the request's stock (StockCode) or body (CommonBody)
	 * @param clientId the caller's request number
	 * @param retry whether a failed send may be retried
	 */
	public void getData(int reqId, int subId, Object obj, int clientId, boolean retry, DataResultCallback callback) {
		if (callback != null) {
			callback.showInfo(ErrorBody.ERROR_ID_CONNECT, ErrorBody.ERROR_ID_CONNECT_MSG);
		}
	}

	public void onDestroy() {
	}
}
