/*
 * Loads K-line data into the chart. onStart optionally shows a dialog and sets kLineInit to false,
 * and onEnd reverses both. Each is followed by postInvalidate, which may be called from any
 * thread. onSuccess loads the bars fully or incrementally depending on kLineMaxId, saves the view
 * data and priceData to a local file, requests indicators, and records kLineMaxId before sending
 * message 5.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;

import java.io.IOException;

class KLineListener extends RequestHandlerListener<byte[]> {
	
	final MinChartActivityNew activity;
	final boolean isShowDialog;
	/**
	 * This is the diagram style the request was made for. Replies are dropped if the view has
	 * switched to another style since then.
	 */
	final Stock.DiagramStyle diagramStyle;
	
	KLineListener(MinChartActivityNew activity, Context context, boolean isShowDialog, Stock.DiagramStyle diagramStyle) {
		super(context);
		this.activity = activity;
		this.isShowDialog = isShowDialog;
		this.diagramStyle = diagramStyle;
	}
	
	@Override
	public void onStart(Request request) {
		super.onStart(request);
		if (isShowDialog) {
			activity.showDialog(request);
		}
		
		// The cast requires v_kView to be a KLineView.
		KLineView kLineView = (KLineView) activity.v_kView;
		kLineView.setkLineInit(false);
		activity.v_kView.postInvalidate();
	}
	
	@Override
	public void onSuccess(String url , byte[] body) {
		if (body != null) {
			try {
				StockView kView = activity.v_kView;
				// A reply for a style the view no longer shows is ignored, so it cannot overwrite
				// the current chart.
				if (kView.getDiagramStyle() == diagramStyle) {
					HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(body);
					HqInterface$KlineList klineList = hqPackage.getKlineList();
					if (klineList != null) {
						if (klineList.getKlineCount() != 0) {
							
							// An empty kLineMaxId means nothing is loaded yet, so setKLines does a
							// full load. Otherwise setKLines_Inc merges the new bars.
							if (activity.kLineMaxId.equals("")) {
								activity.setKLines(klineList);
							}else {
								activity.setKLines_Inc(klineList);
							}
							
							activity.kLocalData.setItems(kView.getDatas());
							activity.kLocalData.setPriceData(activity.priceData);
							activity.saveDataToLocalFile(activity.kLocalData);
							
							// The indicator request receives the number of bars just received,
							// e.g. a reply of 30 K-lines passes 30.
							activity.requestGuide_Http(klineList.getKlineCount());
							
							// The first element's id becomes kLineMaxId, so the order of the
							// server's list decides which bar marks the next increment.
							activity.kLineMaxId = klineList.getKlineList().get(0).getId();
							activity.updateHandler.sendEmptyMessage(5);

						}
					}
				}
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
		if (isShowDialog) {
			activity.hideDialog(request);
		}
		KLineView kLineView = (KLineView) activity.v_kView;
		kLineView.setkLineInit(true);
		activity.v_kView.postInvalidate();
	}
}
