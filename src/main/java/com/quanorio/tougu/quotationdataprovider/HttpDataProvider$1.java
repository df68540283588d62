/*
 * Handles a snapshot response. The byte body is parsed into an HqPackage, and its Snapshot, if
 * present, is passed to the provider's quotationDataProvider through onSnapShot. The optional
 * processListener is told when the request starts and ends, always with false as its second
 * argument.
 */
package com.quanorio.tougu.quotationdataprovider;

import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.io.IOException;

import unnamed.HttpDataProvider;
import unnamed.ProcessListener;

public class HttpDataProvider$1 extends RequestHandlerListener<byte[]> {
    final HttpDataProvider provider;
    final ProcessListener processListener;

    public HttpDataProvider$1(HttpDataProvider paramHttpDataProvider, Context paramContext, ProcessListener paramProcessListener) {
        super(paramContext);
        this.provider = paramHttpDataProvider;
        this.processListener = paramProcessListener;
    }

    @Override
    public void onSuccess(String paramString, byte[] paramArrayOfByte) {
        // A null body, a null package or a null snapshot each end the call with no callback. A
        // parse failure is printed and likewise delivers nothing.
        if (paramArrayOfByte != null) {
            try {
                HqInterface$HqPackage localHqPackage = HqInterface$HqPackage.parseFrom(paramArrayOfByte);
                if (localHqPackage != null) {
                    HqInterface$Snapshot localSnapshot = localHqPackage.getSnapshot();
                    if (localSnapshot != null)
                        this.provider.quotationDataProvider.onSnapShot(localSnapshot);
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Request paramRequest) {
        // The base class runs first, then the listener. Unlike the other handlers, this one passes
        // a fixed false rather than a stored flag.
        super.onStart(paramRequest);
        if (this.processListener != null)
            this.processListener.onStart(paramRequest, false);
    }

    @Override
    public void onEnd(Request paramRequest) {
        super.onEnd(paramRequest);
        if (this.processListener != null)
            this.processListener.onEnd(paramRequest, false);
    }
}
