/*
 * startDownloadService puts the URL into an Intent extra and starts the service; each
 * onStartCommand reads it back and gives it, with that start's id, to a new NormalDownloadManager.
 */
package com.quanorio.stock.trade.service.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quanorio.tougu.update.NormalDownloadManager;

/**
 * Downloads an app package named by a web page, with progress and install notifications.
 */
public class NormalDownloadService extends Service {

	private static final String EXTRA_URL = "url";

	public static void startDownloadService(Context context, String url) {
		Intent intent = new Intent(context, NormalDownloadService.class);
		intent.putExtra(EXTRA_URL, url);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra yields a null URL, and then no download starts.
		String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
		if (url != null) {
			new NormalDownloadManager(this).startDownLoad(url, startId);
		}
		// Not sticky: a killed process is not restarted to redeliver this start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
