/*
 * Handles a time-line response for one of two period kinds. The byte body is parsed as an
 * HqPackage and routed to the provider's quotationDataProvider: the single-day time line goes to
 * onMinutes, and the day time-line list goes to onFiveDaysMinutes. The optional processListener is
 * told of the request's start and end, with isShowDialog passed through unchanged.
 */
package com.quanorio.tougu.quotationdataprovider;

import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.io.IOException;

import unnamed.HttpDataProvider;
import unnamed.ProcessListener;

public class HttpDataProvider$2 extends RequestHandlerListener<byte[]> {
    final HttpDataProvider provider;
    final String period;
    final ProcessListener processListener;
    final boolean isShowDialog;

    public HttpDataProvider$2(HttpDataProvider paramHttpDataProvider, Context paramContext, String paramString, ProcessListener paramProcessListener, boolean paramBoolean) {
        super(paramContext);
        this.provider = paramHttpDataProvider;
        this.period = paramString;
        this.processListener = paramProcessListener;
        this.isShowDialog = paramBoolean;
    }

    @Override
    public void onSuccess(String paramString, byte[] paramArrayOfByte) {
        // A null body delivers nothing, and a parse failure is printed and dropped, so neither
        // callback runs.
        if (paramArrayOfByte != null) {
            try {
                HqInterface$HqPackage localHqPackage = HqInterface$HqPackage.parseFrom(paramArrayOfByte);
                // If neither comparison on period holds, the parsed package is discarded without
                // any callback.
                if (this.period == "min")
                    this.provider.quotationDataProvider.onMinutes(localHqPackage.getDayTimeLine());
                else if (this.period == "fiveday")
                    this.provider.quotationDataProvider.onFiveDaysMinutes(localHqPackage.getDayTimelineList());
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Request paramRequest) {
        super.onStart(paramRequest);
        // A null listener is allowed; the base onStart still runs first either way.
        if (this.processListener != null)
            this.processListener.onStart(paramRequest, this.isShowDialog);
    }

    @Override
    public void onEnd(Request paramRequest) {
        super.onEnd(paramRequest);
        if (this.processListener != null)
            this.processListener.onEnd(paramRequest, this.isShowDialog);
    }
}
