/*
 * Receives a batch of K-line bars for the diagram style given to the constructor. Around the
 * request it optionally shows a dialog and toggles the K-line view's init flag, redrawing each
 * time. On success, if that style is still shown and the batch is not empty, it loads the bars,
 * caches them locally, requests matching indicator data and moves the kLineMaxId cursor.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;

import java.io.IOException;

class MinChartActivityNewLand$24 extends RequestHandlerListener<byte[]> {

	MinChartActivityNewLand$24(final MinChartActivityNewLand activity, Context context, boolean flag,
			Stock.DiagramStyle diagramStyle) {
		super(context);
		this.activity = activity;
		this.isShowDialog = flag;
		this.diagramStyle = diagramStyle;
	}

	public void onEnd(Request request) {
		super.onEnd(request);
		if (isShowDialog) {
			activity.hideDialog(request);
		}
		((KLineView) activity.h_kView).setkLineInit(true);
		activity.h_kView.postInvalidate();
	}

	public void onFailure(String tag, int code, String msg, Object obj) {
		super.onFailure(tag, code, msg, obj);
	}

	public void onStart(Request request) {
		super.onStart(request);
		if (isShowDialog) {
			activity.showDialog(request);
		}
		((KLineView) activity.h_kView).setkLineInit(false);
		activity.h_kView.postInvalidate();
	}

	public void onSuccess(String tag, byte[] data) {
		if (data != null) {
			try {
				StockView stockView = activity.h_kView;
				Stock.DiagramStyle currentStyle = stockView.getDiagramStyle();
				// ignore responses for a diagram style that is no longer shown
				if (currentStyle == diagramStyle) {
					HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(data);
					HqInterface$KlineList klineList = hqPackage.getKlineList();
					if (klineList != null) {
						if (klineList.getKlineCount() != 0) {
							int count = klineList.getKlineCount();
							// Fewer than 180 bars marks the history as fully loaded: 120 bars sets
							// it true, 180 sets it false.
							if (count < 180) {
								((KLineView) activity.h_kView).setAllLoaded(true);
							} else {
								((KLineView) activity.h_kView).setAllLoaded(false);
							}
							// An empty cursor means a fresh load that replaces the bars; any other
							// value merges the batch incrementally.
							if (activity.kLineMaxId.equals("")) {
								activity.setKLines(klineList);
							} else {
								activity.setKLines_Inc(klineList);
							}
							activity.kLocalData.setItems(stockView.getDatas());
							activity.kLocalData.setPriceData(activity.priceData);
							activity.saveDataToLocalFile(activity.kLocalData);
							activity.requestGuide_Http(klineList.getKlineCount());
							HqInterface$Kline firstKline = klineList.getKlineList().get(0);
							// The cursor is taken from the first bar only after loading, so the
							// next response takes the incremental path.
							activity.kLineMaxId = firstKline.getId();
							activity.updateHandler.sendEmptyMessage(5);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	final boolean isShowDialog;
	final MinChartActivityNewLand activity;
	final Stock.DiagramStyle diagramStyle;
}
