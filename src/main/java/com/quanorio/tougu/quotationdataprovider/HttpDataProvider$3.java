/*
 * Receives the bytes of a K-line request, parses them as an HqPackage and hands the converted bars
 * to the provider's quotationDataProvider through onKLineDatas. The maxId given at construction
 * only decides the boolean passed with the list. The optional processListener is told of the
 * request's start and end, with isShowDialog passed through.
 */
package com.quanorio.tougu.quotationdataprovider;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import android.content.Context;
import android.text.TextUtils;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpDataProvider;
import unnamed.ProcessListener;

/**
 * Handles a K-line response. It turns each bar into a KLineData and delivers the list in the
 * reverse of the received order.
 */
public class HttpDataProvider$3 extends RequestHandlerListener<byte[]> {
    final HttpDataProvider provider;
    final String maxId;
    final ProcessListener processListener;
    final boolean isShowDialog;

    public HttpDataProvider$3(HttpDataProvider paramHttpDataProvider, Context paramContext, String paramString, ProcessListener paramProcessListener, boolean paramBoolean) {
        super(paramContext);
        this.provider = paramHttpDataProvider;
        this.maxId = paramString;
        this.processListener = paramProcessListener;
        this.isShowDialog = paramBoolean;
    }

    @Override
    public void onSuccess(String paramString, byte[] paramArrayOfByte) {
        // A null body, a parse failure (printed and dropped), a null list or a list with zero bars
        // all end without calling onKLineDatas. A list whose bars are all skipped still delivers
        // an empty list.
        if (paramArrayOfByte != null) {
            try {
                HqInterface$KlineList localKlineList = HqInterface$HqPackage.parseFrom(paramArrayOfByte).getKlineList();
                if ((localKlineList != null) && (localKlineList.getKlineCount() != 0)) {
                    List<KLineData> localArrayList = new ArrayList<KLineData>();
                    // Bars are examined in received order. The skip test needs high equal to low
                    // and low equal to zero, so a bar with high 5.2 and low 0 is still converted.
                    for (HqInterface$Kline localKline : localKlineList.getKlineList()) {
                        // skip empty bars
                        if ((localKline.getHighPx() == localKline.getLowPx()) && (localKline.getLowPx() == 0.0F))
                            continue;
                        KLineData localNetValueItem = new KLineData();
                        // The id string must parse as a decimal int. Otherwise a
                        // NumberFormatException leaves onSuccess, since only IOException is
                        // caught.
                        localNetValueItem.setId(Integer.parseInt(localKline.getId()));
                        // A null or empty time leaves the item's time at whatever KLineData starts
                        // with. A non-empty time must also parse as an int.
                        if (!TextUtils.isEmpty(localKline.getTime()))
                            localNetValueItem.setTime(Integer.parseInt(localKline.getTime()));
                        localNetValueItem.setOpenPx(localKline.getOpenPx());
                        localNetValueItem.setHighPx(localKline.getHighPx());
                        localNetValueItem.setLowPx(localKline.getLowPx());
                        localNetValueItem.setLastPx(localKline.getLastPx());
                        localNetValueItem.setPreClosePx(localKline.getPreClosePx());
                        localNetValueItem.setTradeVolume(localKline.getTradeVolume());
                        localNetValueItem.setTradeValue(localKline.getTradeValue());
                        // The change is derived here as last minus previous close, e.g. 10.50 -
                        // 10.00 = 0.50, while the ratio is copied as received.
                        localNetValueItem.setPxChange(localKline.getLastPx() - localKline.getPreClosePx());
                        localNetValueItem.setPxChangeRatio(localKline.getPxChgRatio());
                        localNetValueItem.setMinIndex(localKline.getMinIndex());
                        // prepend, reversing the received order
                        localArrayList.add(0, localNetValueItem);
                    }
                    // The flag is true only when maxId is neither null nor empty. The list goes
                    // out once, after every bar has been converted.
                    this.provider.quotationDataProvider.onKLineDatas(localArrayList, !TextUtils.isEmpty(this.maxId));
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Request paramRequest) {
        super.onStart(paramRequest);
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
