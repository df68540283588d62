/*
 * Connectivity broadcast receiver that drives the chart screen's timed refresh through the
 * activity's stopRun and startRun.
 */
package com.quanorio.tougu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

	class MinChartActivityNew$MyRefreshReceiver extends BroadcastReceiver {

		final MinChartActivityNew activity;

		MinChartActivityNew$MyRefreshReceiver(MinChartActivityNew minchartactivitynew) {
			super();
			activity = minchartactivitynew;
		}

		/**
		 * Without a network the timed refresh stops; once a network is connected it starts again.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with any other action are ignored.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					activity.stopRun();
				} else {
					NetworkInfo netinfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (netinfo != null && netinfo.isConnected()) {
						// Stopping before starting restarts the refresh whether or not it was
						// already running; a network that is present but not connected changes
						// nothing.
						activity.stopRun();
						activity.startRun();
					}
				}
			}
		}
	}
