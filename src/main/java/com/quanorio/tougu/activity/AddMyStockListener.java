/*
 * Handles the server reply to an add-to-watchlist request made from MinChartActivityNew. A
 * progress dialog is shown in onStart and hidden in onEnd, and onSuccess parses the HqPackage
 * reply and branches on its return code. On NoError or StockAlreadyExist the stock is also saved
 * locally through addToMyStock. Only when that returns true does the activity set isMyStockFlag,
 * refresh its button and "more" views, and broadcast "stock_add_changed". StockOverLimit only
 * shows a limit toast, and any other code changes nothing.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class AddMyStockListener extends RequestHandlerListener<byte[]> {
	
	/**
	 * The stock fields (code, market, name, type) are read from this activity when the reply
	 * arrives, so they must still describe the stock that was requested.
	 */
	final MinChartActivityNew activity;
	
	AddMyStockListener(MinChartActivityNew activity, Context context) {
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
		
		// A null body is dropped silently: no toast and no state change.
		if (body != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
				if (hqPackage.getRetCode() == HqInterface$RetCode.NoError) {
					// The local key passed is getMarketType() concatenated directly with the stock
					// code. The UI is updated only if the local insert reports success.
					if (activity.addToMyStock(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, activity.getMarketType() + activity.m_strStockCode, activity.m_strStockType)) {
						
						
						
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						activity.isMyStockFlag = true;
						activity.setMyStockBtnState();
						activity.moreTextView.setText("更多");
						activity.mAddImage.setImageResource(R.drawable.gengduo);
						// 通知服务更新
						if (activity.getContext() != null) {
							Intent intent = new Intent("stock_add_changed");
							activity.getContext().sendBroadcast(intent);
						}
					}
				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockOverLimit) {
					activity.showToast("自选股数量已达到上限");
				}else if (hqPackage.getRetCode() == HqInterface$RetCode.StockAlreadyExist) {
					// 本地添加自选股
					
					
					if (activity.addToMyStock(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, activity.getMarketType() + activity.m_strStockCode, activity.m_strStockType)) {
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						activity.isMyStockFlag = true;
						activity.setMyStockBtnState();
						activity.moreTextView.setText("更多");
						activity.mAddImage.setImageResource(R.drawable.gengduo);
						// 通知服务更新
						if (activity.getContext() != null) {
							Intent intent = new Intent("stock_add_changed");
							activity.getContext().sendBroadcast(intent);
						}
					}
				}
			} catch (Exception e) {
				// Parse errors and any exception thrown by the UI updates above both end in the
				// failure toast, even if the local add already succeeded.
				e.printStackTrace();
				activity.showToast("自选股添加失败");
			}
		}
	}
	
	@Override
	public void onFailure(String url, int errorCode, String responseBody, Object obj) {
	  super.onFailure(url, errorCode, responseBody, obj);
		// The server's response body text is shown as the toast message as is.
		activity.showToast(responseBody);
	}

	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
		activity.hideDialog(request);
	}
}
