package com.quanorio.tougu.activity;

import android.os.Message;

import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;

import unnamed.DataResultCallback;

/**
 * Receives favorite-sync results and posts each JsonFavoriteBody to syncMyStockHandler as the
 * message object, so the result is handled on that handler's thread; other body types are ignored
 * and errors are only printed to standard output.
 */
class MinChartActivityNewLand$29 implements DataResultCallback { 
	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$29(final MinChartActivityNewLand activity) {
		this.activity = activity;
	}

	public void processRetData(CommonBody data) {
		if (data instanceof JsonFavoriteBody) {
			JsonFavoriteBody result = (JsonFavoriteBody) data;
			Message msg = new Message();
			msg.obj = result;
			activity.syncMyStockHandler.sendMessage(msg);
		}
	}

	public void showInfo(int errorCode, String errorMsg) {
		System.out.println("error:" + errorMsg);
	}
}
