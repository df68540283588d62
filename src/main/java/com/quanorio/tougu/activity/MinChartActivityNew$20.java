/*
 * Handles the snapshot response for the current stock. It parses the bytes into an HqPackage,
 * stores the snapshot and decides from the market status whether refreshing is needed. It then
 * fills the snapshot view and title and chains the five-level order request. After any non-null
 * response it also queries the user's alarm once, if logged in. onStart and onEnd drive the reload
 * animation and pull-to-refresh state.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;

import java.io.IOException;

import unnamed.UserManager;

	class MinChartActivityNew$20 extends RequestHandlerListener<byte[]>
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$20(MinChartActivityNew minchartactivitynew, Context context)
		{
			super(context);
			activity = minchartactivitynew;
		}

		@Override
		public void onSuccess(String s, byte abyte0[])
		{
			if(abyte0 != null){
			try
			{
				HqInterface$HqPackage hp = HqInterface$HqPackage.parseFrom(abyte0);
				if(hp == null)return;
				activity.snapshot = hp.getSnapshot();
				if(activity.snapshot == null)
					return;
				// Only closed or resting markets clear mIsNeedRefresh; any other status sets it
				// true. updateHandler's code 0 and onStart read this flag.
				if(hp.getSnapshot() != null && (hp.getSnapshot().getMarketstatus() == HqInterface$MarketStatus.MARKET_CLOSED || hp.getSnapshot().getMarketstatus() == HqInterface$MarketStatus.MARKET_REST))
					activity.mIsNeedRefresh = false;
				else
					activity.mIsNeedRefresh = true;
				activity.fillSnapShot(activity.snapshot);
				activity.setTimeTitle(activity.snapshot, activity.spi.m_fCurPrice, activity.spi.m_fRangePercent, activity.spi.m_fDifferRange);
				activity.requestFiveOrder_Http();//请求五档
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
			// This runs even when parsing failed, as long as bytes arrived. mIsAlarmRequest limits
			// the query to one per activity.
			if(!activity.mIsAlarmRequest&&UserManager.getInstance().isLogin()){//查询是否存在提醒设置
				String userId = UserManager.getInstance().getUserId();
				activity.mIAlarmPresenter.requestAlarmByStock(userId,activity.m_strStockCode,activity.getAlarmStockType());
				activity.mIsAlarmRequest = true;
			}
			
		}

		}

		@Override
		public void onFailure(String s, int i, String s1, Object obj)
		{
			super.onFailure(s, i, s1, obj);
		}

		@Override
		public void onStart(Request request)
		{
			super.onStart(request);
			// The animation starts only when a refresh is expected, but onEnd stops it every time.
			if(activity.mIsNeedRefresh)
				activity.startAnimation();
		}

		@Override
		public void onEnd(Request request)
		{
			super.onEnd(request);
			activity.stopAnimation();
			// Ends the pull-to-refresh spinner after each request.
			activity.refreshLy.stopRefresh();
		}
	}
