/*
 * Applies a kline reply to whichever kline view matches the current orientation, but only if that
 * view still shows the diagram style the request was made for. The first reply with an empty
 * kLineMaxId replaces the data, and later ones are merged incrementally. After the update, the
 * view's data and priceData are saved locally, indicator data is requested for the same candle
 * count, and message 5 is posted.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.res.Configuration;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.StockView;

import java.io.IOException;

class MinChartActivity$24 extends RequestHandlerListener<byte[]> {
	private final MinChartActivity activity;

	MinChartActivity$24(MinChartActivity activity, Context context,
			boolean showDialog, Stock.DiagramStyle diagramStyle) {
		super(context);
		this.activity = activity;
		this.isShowDialog = showDialog;
		this.diagramStyle = diagramStyle;
	}

	/**
	 * Both values are fixed at construction; isShowDialog decides whether onStart and onEnd show
	 * and hide the dialog as a pair.
	 */
	private final boolean isShowDialog;
	private final Stock.DiagramStyle diagramStyle;

	@Override
	public void onStart(Request req) {
		super.onStart(req);
		if (isShowDialog) {
			activity.showDialog(req);
		}
	}

	@Override
	public void onSuccess(String url, byte[] data) {

		if (data != null) {

			try {

				// Landscape uses h_kView and portrait v_kView; a reply for a style the user has
				// since left is dropped.
				StockView sv = activity.h_kView;
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					sv = activity.v_kView;
				}
				// 只处理与当前显示周期一致的数据
				if (sv.getDiagramStyle() == diagramStyle) {
					// 服务器返回的周期数据
					HqInterface$KlineList klineList = HqInterface$HqPackage
							.parseFrom(data).getKlineList();

					if (klineList != null && klineList.getKlineCount() != 0) {
						// Fewer than 180 candles marks the history as fully loaded, for example
						// 120 gives true while 180 gives false.
						if (klineList.getKlineCount() < 180) {
							((KLineView) activity.h_kView).setAllLoaded(true);
						} else {
							((KLineView) activity.h_kView).setAllLoaded(false);
						}
						// An empty kLineMaxId means no candles are held yet, so the list replaces
						// the data instead of being merged.
						if (activity.kLineMaxId.equals("")) {
							activity.setKLines(klineList);
						} else {
							activity.setKLines_Inc(klineList);
						}

						// Saving happens after setKLines or setKLines_Inc, so the stored items
						// include the merged candles.
						activity.kLocalData.setItems(sv.getDatas());
						activity.kLocalData.setPriceData(activity.priceData);
						activity.saveDataToLocalFile(activity.kLocalData);

						activity.requestGuide_Http(klineList.getKlineCount());

						// The first entry's id becomes kLineMaxId, so every later reply for this
						// chart takes the incremental path.
						activity.kLineMaxId = klineList.getKlineList().get(0).getId();
						activity.updateHandler.sendEmptyMessage(5);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();

			}

		}

	}

	@Override
	public void onFailure(String url, int errorCode, String msg, Object data) {
		super.onFailure(url, errorCode, msg, data);
	}

	@Override
	public void onEnd(Request req) {
		super.onEnd(req);
		if (isShowDialog) {
			activity.hideDialog(req);
		}

	}
}
