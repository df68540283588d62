package com.quanorio.stock.trade.openactivitys;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ZqtBrokerSelectActivity$9$1
	implements Runnable
{

	final ZqtBrokerSelectActivity$9 task;

	ZqtBrokerSelectActivity$9$1(ZqtBrokerSelectActivity$9 task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// Runs on the UI thread after the copy finishes. The path must match the file that the
		// copying thread wrote into destDir.
		task.loadingDialog.dismiss();
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File((new StringBuilder(String.valueOf(task.destDir))).append("/").append("EQAndroid_CC_qianhai").append(".apk").toString())), "application/vnd.android.package-archive");
		task.activity.startActivity(intent);
	}
}
