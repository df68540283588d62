/*
 * Stops a running download when its progress dialog is cancelled, by sending a broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;

import com.quanorio.stock.trade.service.DownloadService;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * Cancelling the download's progress dialog stops the download.
 */
public class DownloadCancelListener implements DialogInterface.OnCancelListener {

	public DownloadCancelListener(BroadcastReceiver receiver) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The stop is sent only as the DownloadService.ACTION_STOP broadcast from the application
		// context; whatever receives that action ends the download.
		JRJAppApplication.getInstance().sendBroadcast(new Intent(DownloadService.ACTION_STOP));
	}
}
