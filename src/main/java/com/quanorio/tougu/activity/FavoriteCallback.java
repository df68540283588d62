/*
 * Receives data-request results and forwards each JsonFavoriteBody as a Message to the activity's
 * syncMyStockHandler, so it is handled on that handler's thread. Other body types are dropped.
 * Errors are only printed to standard output.
 */
package com.quanorio.tougu.activity;

import android.os.Message;

import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.JsonFavoriteBody;

import unnamed.DataResultCallback;

class FavoriteCallback implements DataResultCallback {
	
	final MinChartActivityNew activity;
	
	FavoriteCallback(MinChartActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void showInfo(int state, String errorMessage) {
		System.out.println("error:" + errorMessage);
	}
	
	@Override
	public void processRetData(CommonBody createTopicReponse) {
		
		if (createTopicReponse instanceof JsonFavoriteBody) {
			JsonFavoriteBody jsonFavoriteData = (JsonFavoriteBody) createTopicReponse;
			Message msg = new Message();
			msg.obj = jsonFavoriteData;
			activity.syncMyStockHandler.sendMessage(msg);
		}
		
	}
}
