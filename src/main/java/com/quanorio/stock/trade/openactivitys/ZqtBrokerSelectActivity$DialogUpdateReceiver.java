package com.quanorio.stock.trade.openactivitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.DownloadCancelListener;

// 接收下载进度的广播
public class ZqtBrokerSelectActivity$DialogUpdateReceiver extends BroadcastReceiver {

	public final ZqtBrokerSelectActivity activity;
	
	public ZqtBrokerSelectActivity$DialogUpdateReceiver( final ZqtBrokerSelectActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("update_dialog_download")) {
			int type = intent.getIntExtra("update_dialog_type", -1);
			// A missing or non-positive type is ignored.
			if (type <= 0)
			{
				return;
			}
			// Type 1 creates a new dialog and replaces any earlier reference. Type 2 sets the
			// progress and keeps the current value when the extra is missing. Type 3 dismisses the
			// dialog. Types 2 and 3 do nothing before a type 1 has arrived.
			switch (type) {
			case 1:					
				activity.downloadDialog = new ProgressDialog(activity);
				activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				activity.downloadDialog.setCancelable(true);
				activity.downloadDialog.setCanceledOnTouchOutside(false);
				// setProgressNumberFormat exists from API 11 onward. Passing null hides the
				// numeric progress text.
				if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
					activity.downloadDialog.setProgressNumberFormat(null);
				}
				activity.downloadDialog.setTitle("正在下载，请稍后");
				activity.downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
				activity.downloadDialog.show();
				break;
			case 2:
				if (activity.downloadDialog != null) {
					int progres = intent.getIntExtra("update_dialog_progress", activity.downloadDialog.getProgress());
					activity.downloadDialog.setProgress(progres);
				}
	                break;
			case 3:
				if (activity.downloadDialog != null) {
					activity.downloadDialog.dismiss(); 
				}
                break;
			default:
				break;
			}	
		}
	}
}
