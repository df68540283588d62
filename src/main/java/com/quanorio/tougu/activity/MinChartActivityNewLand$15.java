/*
 * Listener for the snapshot request. It parses the byte response as an HqPackage, stores the
 * snapshot on the activity, updates the time title and snapshot fields, and then requests the
 * five-order book and trade details. Null data, or an IOException while parsing, leaves the
 * earlier snapshot as it was; failure and end go to the base class unchanged.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;

import java.io.IOException;

class MinChartActivityNewLand$15 extends RequestHandlerListener<byte[]> {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$15(MinChartActivityNewLand activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onSuccess(String tag, byte[] data) {
        if (data != null) {
            try {
                HqInterface$HqPackage pkg = HqInterface$HqPackage.parseFrom(data);
                if (pkg != null) {
                    // The snapshot is stored before the check below, so a null result replaces the
                    // earlier one and skips the follow-up requests.
                    this.activity.snapshot = pkg.getSnapshot();
                    if (this.activity.snapshot != null) {
                        this.activity.setTimeTitle(this.activity.snapshot.getDate(), this.activity.snapshot.getTime());
                        this.activity.fillSnapShot(this.activity.snapshot);
                        this.activity.requestFiveOrder_Http();
                        this.activity.requestTradeDetail_Http();
                    }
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
