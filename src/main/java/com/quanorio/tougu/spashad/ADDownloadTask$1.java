package com.quanorio.tougu.spashad;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.ADBean;

import unnamed.AdLoadTask;

/**
 * Listener for the ad request. A successful response is ignored, and failure, start and end defer
 * to RequestHandlerListener's default handling.
 */
public class ADDownloadTask$1 extends RequestHandlerListener<ADBean> {
    final AdLoadTask task;

    public ADDownloadTask$1(AdLoadTask paramADDownloadTask, Context paramContext) {
        super(paramContext);
        this.task = paramADDownloadTask;
    }

    /**
     * The parsed ADBean is discarded.
     */
    @Override
    public void onSuccess(String paramString, ADBean paramADBean) {
    }

    @Override
    public void onFailure(String paramString, int paramInt, String paramMessage, Object paramObject) {
        super.onFailure(paramString, paramInt, paramMessage, paramObject);
    }

    @Override
    public void onStart(Request paramRequest) {
        super.onStart(paramRequest);
    }

    @Override
    public void onEnd(Request paramRequest) {
        super.onEnd(paramRequest);
    }
}
