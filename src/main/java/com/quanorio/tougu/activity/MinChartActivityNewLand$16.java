/*
 * Listener for the five-order request. It parses the bytes as an HqPackage, takes the
 * buying-and-selling section and hands it to fillFiveOrder. Null data skips parsing, and an
 * IOException is printed with the panel left as it was; failure and end are delegated to the base
 * class.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivityNewLand$16 extends RequestHandlerListener<byte[]> {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$16(MinChartActivityNewLand activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccess(String tag, byte[] data) {
        if (data != null) {
            try {
                // Sent from the five-order tab in $13 and after each snapshot in $15.
                HqInterface$BuyingAndSelling bas = HqInterface$HqPackage.parseFrom(data).getBuyingAndSelling();
                if (bas != null) {
                    this.activity.fillFiveOrder(bas);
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
