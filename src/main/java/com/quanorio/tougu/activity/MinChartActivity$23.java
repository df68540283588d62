/*
 * Handles the reply to adding the shown stock to the watchlist, with the activity's dialog shown
 * in onStart and hidden in onEnd. A NoError or StockAlreadyExist code both store the stock locally
 * through addToMyStock. When that returns true, isMyStockFlag is set and the more button switches
 * to its "更多" label and icon. StockOverLimit only shows a limit toast.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

class MinChartActivity$23 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$23(MinChartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart(Request req) {
		super.onStart(req);
		activity.showDialog(req);
	}

	@Override
	public void onSuccess(String url, byte[] data) {
		if (data != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage
						.parseFrom(data);
				if (hqPackage.getRetCode() == HqInterface$RetCode.NoError) {
					// The fourth argument is getMarketType() prefixed to the stock code, while the
					// plain code and market are passed separately.
					boolean addSuccess = activity.addToMyStock(activity.m_strStockCode,
							activity.m_strStockMarket, activity.m_strStockName,
							activity.getMarketType() + activity.m_strStockCode, activity.m_strStockType);
					if (addSuccess) {
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						// With the flag set, a tap on minchart_tv_more in $30 opens the popup
						// instead of adding again.
						activity.isMyStockFlag = true;
						activity.setMyStockBtnState();
						activity.moreTextView.setText("更多");
						activity.moreTextView.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(R.drawable.selector_stock_more), null, null, null);
					}

				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockOverLimit) {
					// Neither the local list nor the flag changes here.
					activity.showToast("自选股数量已达到上限");
				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockAlreadyExist) {
					// An already-existing stock on the server is still added locally, so the local
					// list and button match the server.
					boolean addSuccess = activity.addToMyStock(activity.m_strStockCode,
							activity.m_strStockMarket, activity.m_strStockName,
							activity.getMarketType() + activity.m_strStockCode, activity.m_strStockType);
					if (addSuccess) {
						Toast.makeText(activity, "自选股添加成功", Toast.LENGTH_SHORT).show();
						activity.isMyStockFlag = true;
						activity.setMyStockBtnState();
						activity.moreTextView.setText("更多");
						activity.moreTextView.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(R.drawable.selector_stock_more), null, null, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from parsing or from addToMyStock is logged and reported with an
				// add-failed toast.
				activity.showToast("自选股添加失败");
			}
		}
	}

	@Override
	public void onFailure(String url, int errorCode, String msg, Object data) {
		super.onFailure(url, errorCode, msg, data);
		activity.showToast(msg);
	}

	@Override
	public void onEnd(Request req) {
		super.onEnd(req);
		activity.hideDialog(req);
	}
}
