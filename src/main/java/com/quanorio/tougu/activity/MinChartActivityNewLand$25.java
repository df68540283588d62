/*
 * Receives indicator data for the K-line view and hands the list that matches the view's current
 * guide style, MACD, KDJ or RSI, to the activity, then posts message 5 to redraw. Whether the data
 * is merged or loaded fresh depends on whether kLineGuidMaxId is empty. Start, end and failure
 * only defer to the base listener.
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

class MinChartActivityNewLand$25 extends RequestHandlerListener<byte[]>
{

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$25(final MinChartActivityNewLand activity, Context context)
    {
		super(context);
		this.activity = activity;
    }

    public void onEnd(Request request)
    {
		super.onEnd(request);
    }

    public void onFailure(String tag, int code, String msg, Object obj)
    {
		super.onFailure(tag, code, msg, obj);
    }

    public void onStart(Request request)
    {
		super.onStart(request);
    }

    public void onSuccess(String tag, byte[] data)
    {
		try {
			boolean incremental = false;
			if (data != null){
				StockView stockView = activity.h_kView;
				// With no K-line view the response is dropped.
				if(stockView != null){
					HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
					// Any non-empty cursor marks the data as incremental; the cursor is only read
					// here.
					if(!activity.kLineGuidMaxId.equals("")){
						incremental = true;
					}
					Stock.GuideStyle guideStyle = stockView.getGuideStyle();
					// A null list for the selected style returns before the redraw message; a
					// style outside these three skips every setter but still sends message 5.
					if (guideStyle == Stock.GuideStyle.MACD) {
						HqInterface$MacdList macdList = hqPackage.getMacdList();
						if(macdList != null ){
							activity.setMacd(macdList, incremental);
						}else {
							return;
						}
					}else if (guideStyle == Stock.GuideStyle.KDJ) {
						HqInterface$KdjList kdjList = hqPackage.getKdjList();
						if(kdjList != null){
							activity.setKdj(kdjList, incremental);
						}else {
							return;
						}
					}else if (guideStyle == Stock.GuideStyle.RSI) {
						HqInterface$RsiList rsiList = hqPackage.getRsiList();
						if(rsiList != null){
							activity.setRSI(rsiList, incremental);
						}else {
							return;
						}
					}
					activity.updateHandler.sendEmptyMessage(5);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

}
