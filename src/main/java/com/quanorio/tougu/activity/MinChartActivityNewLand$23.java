/*
 * Handles the reply to adding the current stock to the watch list, with a progress dialog around
 * the request and the server message shown on failure. NoError and StockAlreadyExist both add the
 * stock locally and set isMyStockFlag when that local add succeeds. StockOverLimit only shows a
 * limit toast, and any exception inside the try shows a failure toast.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.widget.Toast;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class MinChartActivityNewLand$23 extends RequestHandlerListener<byte[]> {

	final MinChartActivityNewLand activity;

	MinChartActivityNewLand$23(final MinChartActivityNewLand activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void onEnd(Request request) {
		super.onEnd(request);
		activity.hideDialog(request);
	}

	public void onFailure(String tag, int code, String msg, Object obj) {
		super.onFailure(tag, code, msg, obj);
		activity.showToast(msg);
	}

	public void onStart(Request request) {
		super.onStart(request);
		activity.showDialog(request);
	}

	public void onSuccess(String tag, byte[] data) {
		// A null body produces no toast at all.
		if (data != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
				if (hqPackage.getRetCode() == HqInterface$RetCode.NoError) {
					// The local key is getMarketType() plus the code, and the flag is set only
					// when addToMyStock returns true; otherwise isMyStockFlag keeps its old value.
					if (activity.addToMyStock(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, activity.getMarketType() + activity.m_strStockCode, activity.m_strStockType)) {
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						activity.isMyStockFlag = true;
					}
				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockOverLimit) {
					activity.showToast("自选股数量已达到上限");
				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockAlreadyExist) {
					// the server already has the stock, so keep the local list in step
					String stockKey = activity.getMarketType() + activity.m_strStockCode;
					if (activity.addToMyStock(activity.m_strStockCode, activity.m_strStockMarket, activity.m_strStockName, stockKey, activity.m_strStockType)) {
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						activity.isMyStockFlag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showToast("自选股添加失败");
			}
		}
	}
}
