/*
 * Handles broadcasts for the quotation fragment. Connectivity changes stop or restart its refresh
 * cycle. BUY_STOCK and SELL_STOCK broadcasts log a tap and open the simulated trade screen for the
 * current stock.
 */
package com.quanorio.tougu.fragments.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;

import unnamed.PointLogger;

class MyRefreshReceiver extends BroadcastReceiver
{
	final QuotationsBaseFragment owner;
	MyRefreshReceiver(QuotationsBaseFragment f)
	{
		super();
		owner = f;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			// Lost connectivity stops refreshing; otherwise refreshing restarts only when the
			// reported network info says it is connected.
			if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
			{
				owner.stopRun();
			}
			else
			{
				Object obj = intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				NetworkInfo networkInfo = (NetworkInfo) obj;
				if(networkInfo != null && networkInfo.isConnected()){
					owner.startRun();
				}
			}
		}else if(intent.getAction().equals("BUY_STOCK")){
			//买入
			PointLogger.getInstance().addPointLog("click_kaihu_moni_in", "0");
			// The last argument picks the trade direction: 0 here for buy, 1 below for sell.
			PersonalTradeActivity.gotoPersonalTradeActivity(owner.getContext(), owner.m_strStockCode, owner.m_strStockName, owner.m_strStockMarket, owner.m_strStockType
						, 0);			
		}else if(intent.getAction().equals("SELL_STOCK")){
			//卖出
			PointLogger.getInstance().addPointLog("click_kaihu_moni_in", "0");
			PersonalTradeActivity.gotoPersonalTradeActivity(owner.getContext(), owner.m_strStockCode, owner.m_strStockName, owner.m_strStockMarket, owner.m_strStockType
					, 1);
		}
	}
	
}
