/*
 * Drives the fragment's download progress dialog from "update_dialog_download" broadcasts: type 1
 * builds and shows a new dialog, type 2 moves its progress, and type 3 dismisses it. The dialog
 * lives in the fragment's progressDialog field, so type 2 and 3 broadcasts do nothing until a type
 * 1 broadcast has arrived.
 */
package com.quanorio.stock.trade.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.DownloadCancelListener;

public class DialogUpdateReceiver extends BroadcastReceiver {
	public final MybrokerFragment fragment;

	public DialogUpdateReceiver(MybrokerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent i) {
		String action = i.getAction();
		if (action.equals("update_dialog_download")) {
			int type = i.getIntExtra("update_dialog_type", -1);
			// A missing type extra yields -1, so zero, negative and unknown positive types are all
			// ignored.
			if (type > 0) {
				switch (type) {
				case 1:
					fragment.progressDialog = new ProgressDialog(fragment.getActivity());
					fragment.progressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					fragment.progressDialog.setCancelable(true);
					fragment.progressDialog.setCanceledOnTouchOutside(false);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// API 11 (Android 3.0) and above
						fragment.progressDialog.setProgressNumberFormat(null);
					}
					fragment.progressDialog.setTitle("正在下载，请稍后");
					fragment.progressDialog
							.setOnCancelListener(new DownloadCancelListener(this));
					fragment.progressDialog.show();
					break;
				case 2:
					if (fragment.progressDialog != null) {
						// Without a progress extra the dialog's current progress is the default,
						// so setProgress leaves it unchanged.
						int progress = i.getIntExtra(
								"update_dialog_progress",
								fragment.progressDialog.getProgress());
						fragment.progressDialog.setProgress(progress);
					}
					break;
				case 3:
					if (fragment.progressDialog != null)
						fragment.progressDialog.dismiss();
					break;
				default:
					break;
				}
			}
		}
	}
}
