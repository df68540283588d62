/*
 * Receives indicator data for the K-line chart and routes it by the K-line view's guide style at
 * the time of the reply. The MACD, KDJ or RSI list is read from the HqPackage and passed to the
 * matching activity setter, and then message 5 is sent. The isAddHead flag tells each setter
 * whether to add to existing data or load afresh.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$KdjList;
import com.quanorio.tougu.net.result.tougu.HqInterface$MacdList;
import com.quanorio.tougu.net.result.tougu.HqInterface$RsiList;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;

import java.io.IOException;

class GuideListener extends RequestHandlerListener<byte[]> {
	
	final MinChartActivityNew activity;
	
	GuideListener(MinChartActivityNew activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onStart(Request request) {
		super.onStart(request);
	}
	
	@Override
	public void onSuccess(String url , byte[] body) {
		if (body != null) {
			try {
				HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
				boolean isAddHead = false;
				HqInterface$KdjList kdjList;
				HqInterface$MacdList macdlList;
				HqInterface$RsiList rsiList;
				// An empty kLineGuidMaxId means no indicator data is loaded, so isAddHead stays
				// false. Any other value makes the setters add at the head.
				if (!activity.kLineGuidMaxId.equals("")) {
					isAddHead = true;
				}
				StockView kLineView = activity.v_kView;
				if (kLineView.getGuideStyle() == Stock.GuideStyle.MACD) {
					macdlList = hqPackage.getMacdList();
					if (macdlList != null) {
						activity.setMacd(macdlList, isAddHead);
					}else {
						// A missing list returns early, so no update message is sent.
						return;
					}
					
				}else if (kLineView.getGuideStyle() == Stock.GuideStyle.KDJ) {
					kdjList = hqPackage.getKdjList();
					if (kdjList != null) {
						activity.setKdj(kdjList, isAddHead);
					}else {
						return;
					}
				}else if (kLineView.getGuideStyle() == Stock.GuideStyle.RSI) {
					rsiList = hqPackage.getRsiList();
					if (rsiList != null) {
						activity.setRSI(rsiList, isAddHead);
					}else {
						return;
					}
				}
				// This line is also reached when the guide style is none of the three, and then
				// nothing is set.
				activity.updateHandler.sendEmptyMessage(5);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(String url, int errorCode, String responseBody,
			Object obj) {
		super.onFailure(url, errorCode, responseBody, obj);
	}
	
	@Override
	public void onEnd(Request request) {
		super.onEnd(request);
	}
}
