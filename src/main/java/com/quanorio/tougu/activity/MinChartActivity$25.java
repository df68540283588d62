/*
 * Applies an indicator reply to the kline view for the current orientation. It picks the MACD, KDJ
 * or RSI list that matches the view's guide style and posts message 5 afterwards. Data is merged
 * when kLineGuidMaxId is non-empty and replaced otherwise. $3 clears that id whenever a new
 * indicator is chosen, so the first reply after a switch is a full set.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$KdjList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MacdList;
import com.quanorio.tougu.net.result.tougu.HqInterface$RsiList;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;

import java.io.IOException;

class MinChartActivity$25 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$25(MinChartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart(Request req) {
		super.onStart(req);
	}

	@Override
	public void onSuccess(String url, byte[] data) {
		try {
			if (data != null) {
				// Without a horizontal kline view nothing is parsed or applied.
				if (activity.h_kView == null) {
					return;
				}
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage
						.parseFrom(data);
				// 已有指标数据时做增量更新
				boolean incremental = !activity.kLineGuidMaxId.equals("");
				// Landscape reads the guide style from h_kView and portrait from v_kView.
				StockView sv = activity.h_kView;
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					sv = activity.v_kView;
				}
				// Styles other than these three apply no list but still reach the message 5 post
				// below.
				if (sv.getGuideStyle() == Stock.GuideStyle.MACD) {
					HqInterface$MacdList macdList = hqPackage.getMacdList();
					// A missing list returns before the message is posted, so the views are not
					// refreshed.
					if (macdList == null) {
						return;
					}
					activity.setMacd(macdList, incremental);
				} else if (sv.getGuideStyle() == Stock.GuideStyle.KDJ) {
					HqInterface$KdjList kdjList = hqPackage.getKdjList();
					if (kdjList == null) {
						return;
					}
					activity.setKdj(kdjList, incremental);
				} else if (sv.getGuideStyle() == Stock.GuideStyle.RSI) {
					HqInterface$RsiList rsiList = hqPackage.getRsiList();
					if (rsiList == null) {
						return;
					}
					activity.setRSI(rsiList, incremental);
				}

				activity.updateHandler.sendEmptyMessage(5);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onFailure(String url, int errorCode, String msg, Object data) {
		super.onFailure(url, errorCode, msg, data);
	}

	@Override
	public void onEnd(Request req) {
		super.onEnd(req);
	}
}
