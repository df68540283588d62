/*
 * Handles the reply to a remove-from-watchlist request: a dialog is shown in onStart and hidden in
 * onEnd. onSuccess parses the HqPackage and, on NoError or StockNotExist, removes the stock
 * locally through deleteMyStock. Only when the local delete returns true does it clear
 * isMyStockFlag, drop the stock's alarm for a logged-in user, and reset the views to the add
 * state. It then shows a toast and broadcasts "stock_add_changed". Other return codes change
 * nothing.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.utils.PushUtils;

import unnamed.AlarmUtils;
import unnamed.UserManager;

class DeleteMyStockListener extends RequestHandlerListener<byte[]> {
	
	final MinChartActivityNew activity;
	
	DeleteMyStockListener(MinChartActivityNew activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onStart(Request request) {
		super.onStart(request);
		activity.showDialog(request);
	}
	
	@Override
	public void onSuccess(String url , byte[] body) {
		if (body != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
				if (hqPackage.getRetCode() == HqInterface$RetCode.NoError) {
					// The local key is the market with "cn." removed, followed by the code. For
					// example, market "cn.xx" with code "123" gives "xx123".
					if (activity.deleteMyStock(activity.m_strStockMarket.replace("cn.", "")+ activity.m_strStockCode)) {
						activity.isMyStockFlag = false;
						activity.setMyStockBtnState();
						
						// Alarm removal needs the user id, so it only runs for a logged-in user.
						// The alarm type is derived from the stock type through PushUtils.
						if(UserManager.getInstance().isLogin()){
							AlarmUtils.deleteAlarm(activity,UserManager.getInstance().getUserId(),activity. m_strStockCode,PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						activity. moreTextView.setText("加自选");
						activity.mAddImage.setVisibility(View.VISIBLE);
						activity. mAddImage.setImageResource(R.drawable.jiazixuan);
						activity. imgAlarm.setImageResource(R.drawable.icon_no_alarm);
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
						// 通知服务更新
						if (activity.getContext() != null) {
							Intent intent = new Intent("stock_add_changed");
							activity.getContext().sendBroadcast(intent);
						}
					}
				}else if(hqPackage.getRetCode() == HqInterface$RetCode.StockNotExist){
					// 本地删除自选股
					if (activity.deleteMyStock(activity.m_strStockMarket.replace("cn.", "") + activity.m_strStockCode)) {
						activity. isMyStockFlag = false;
						activity. setMyStockBtnState();
						if(UserManager.getInstance().isLogin()){
							AlarmUtils.deleteAlarm(activity, UserManager.getInstance().getUserId(), activity.m_strStockCode, PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						activity.moreTextView.setText("加自选");
						activity.mAddImage.setVisibility(View.VISIBLE);
						activity.mAddImage.setImageResource(R.drawable.jiazixuan);
						activity.imgAlarm.setImageResource(R.drawable.icon_no_alarm);
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
						// 通知服务更新
						if (activity.getContext() != null) {
							Intent intent = new Intent("stock_add_changed");
							activity.getContext().sendBroadcast(intent);
						}
					}
				}
			} catch (Exception e) {
				// Unlike the add listener, an exception here is only printed and no toast is
				// shown.
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void onFailure(String url, int errorCode, String responseBody,
			Object obj) {
		super.onFailure(url, errorCode, responseBody, obj);
		// The server's response body text is shown directly as the toast.
		activity.showToast(responseBody);
	}
	
	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
		activity.hideDialog(request);
	}
}
