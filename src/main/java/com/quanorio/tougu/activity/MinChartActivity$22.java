/*
 * Handles the reply to removing the shown stock from the watchlist. onStart shows the activity's
 * dialog for the request and onEnd hides it, so the dialog is closed whether the call succeeds or
 * fails. A NoError or StockNotExist return code both lead to deleting the stock from the local
 * list. Only when that local delete succeeds is isMyStockFlag cleared, the button reset to its add
 * state, and the logged-in user's alarm for the stock removed. A "deleted successfully" toast is
 * then shown.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.utils.PushUtils;

import unnamed.UserManager;
import unnamed.AlarmUtils;

class MinChartActivity$22 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$22(MinChartActivity activity, Context context) {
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
					// The symbol is the market with "cn." removed, followed by the code; a market
					// of "cn.sh" with code "600000" gives "sh600000".
					String stockSymbol = activity.m_strStockMarket.replace("cn.", "")
							+ activity.m_strStockCode;
					boolean deleteSuccess = activity.deleteMyStock(stockSymbol);
					if (deleteSuccess) {
						activity.isMyStockFlag = false;
						activity.setMyStockBtnState();
						// The alarm is only deleted for a logged-in user, keyed by user id, stock
						// code and an alarm type derived from the stock type.
						if (UserManager.getInstance().isLogin()) {
							AlarmUtils.deleteAlarm(activity,
									UserManager.getInstance().getUserId(),
									activity.m_strStockCode,
									PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						// The more button goes back to the "自选" label and add icon, which $30
						// treats as "not in watchlist" through isMyStockFlag.
						activity.moreTextView.setText("自选");
						activity.moreTextView.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(R.drawable.selector_stock_add), null, null, null);
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
					}

				} else if (hqPackage.getRetCode() == HqInterface$RetCode.StockNotExist) {
					// StockNotExist runs the same local removal as NoError, so the local list and
					// button end up identical in both cases.
					String stockSymbol = activity.m_strStockMarket.replace("cn.", "")
							+ activity.m_strStockCode;
					boolean deleteSuccess = activity.deleteMyStock(stockSymbol);
					if (deleteSuccess) {
						activity.isMyStockFlag = false;
						activity.setMyStockBtnState();
						if (UserManager.getInstance().isLogin()) {
							AlarmUtils.deleteAlarm(activity,
									UserManager.getInstance().getUserId(),
									activity.m_strStockCode,
									PushUtils.getAlarmTypeFromStockType(activity.m_strStockType));
						}
						activity.moreTextView.setText("自选");
						activity.moreTextView.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(R.drawable.selector_stock_add), null, null, null);
						Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, int errorCode, String msg, Object data) {
		super.onFailure(url, errorCode, msg, data);
		// The base failure handling runs first, then the server's message is shown as a toast.
		activity.showToast(msg);
	}

	@Override
	public void onEnd(Request req) {
		super.onEnd(req);
		activity.hideDialog(req);
	}
}
