/*
 * Listener for the trade-detail request. It parses the bytes as an HqPackage, takes the
 * trade-detail list and hands it to fillTradeDetail. Null data skips parsing, and an IOException
 * is printed with the detail view left as it was; failure and end are delegated to the base class.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;

import java.io.IOException;

class MinChartActivityNewLand$17 extends RequestHandlerListener<byte[]> {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$17(MinChartActivityNewLand activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccess(String tag, byte[] data) {
        if (data != null) {
            try {
                // Sent from the trade-detail tab in $13 and after each snapshot in $15.
                HqInterface$TradeDetailList tradeDetail = HqInterface$HqPackage.parseFrom(data).getTradeDetailList();
                if (tradeDetail != null) {
                    this.activity.fillTradeDetail(tradeDetail);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(String tag, int statusCode, String error, Object obj) {
        super.onFailure(tag, statusCode, error, obj);
    }

    public void onEnd(Request httpURLConnectionRequest) {
        super.onEnd(httpURLConnectionRequest);
    }
}
