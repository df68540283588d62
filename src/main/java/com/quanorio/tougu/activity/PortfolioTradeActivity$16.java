/*
 * Request callback that decodes the byte response as an HqInterface$HqPackage, takes its ztdtPx
 * part, and writes the last price, high limit and low limit into buyPrice, upLimit and downLimit.
 * A response that fails to parse throws IOException, which is dropped, leaving all three fields as
 * they were; failure and end go to the base class.
 */
package com.quanorio.tougu.activity;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$ztdtPx;

import java.io.IOException;

class PortfolioTradeActivity$16 extends RequestHandlerListener<byte[]> {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$16(PortfolioTradeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, byte[] result) {
        try {
            HqInterface$ztdtPx _ztdtPx = HqInterface$HqPackage.parseFrom(result).getZtdtPx();
            // Unlike the quote handler, these writes replace whatever the fields hold, including a
            // price already entered.
            if (_ztdtPx != null) {
                this.activity.buyPrice.setText(_ztdtPx.getNLastPx() + "");
                this.activity.upLimit.setText(_ztdtPx.getHighLimit() + "");
                this.activity.downLimit.setText(_ztdtPx.getLowLimit() + "");
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void onFailure(String tag, int code, String msg, Object ext) {
        super.onFailure(tag, code, msg, ext);
    }

    @Override
    public void onEnd(Request request) {
        super.onEnd(request);
    }
}
