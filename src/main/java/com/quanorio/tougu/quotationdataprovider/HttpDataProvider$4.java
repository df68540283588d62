/*
 * Handles a fund net value response. The byte body is parsed as an HqPackage, each entry of its
 * net value list becomes a KLineData, and the list is passed to the provider's
 * quotationDataProvider through onNetValues. No start or end hooks are overridden here, so only
 * the base class sees those events.
 */
package com.quanorio.tougu.quotationdataprovider;

import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import android.content.Context;

import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpDataProvider;

/**
 * Handles a fund net value response. Each entry becomes a KLineData, and the list is delivered
 * in the reverse of the received order.
 */
public class HttpDataProvider$4 extends RequestHandlerListener<byte[]> {
    final HttpDataProvider provider;
    final int maxId;

    public HttpDataProvider$4(HttpDataProvider paramHttpDataProvider, Context paramContext, int paramInt) {
        super(paramContext);
        this.provider = paramHttpDataProvider;
        this.maxId = paramInt;
    }

    @Override
    public void onSuccess(String paramString, byte[] paramArrayOfByte) {
        // A null body, a parse failure (printed and dropped), a null list or an empty one all end
        // without calling onNetValues.
        if (paramArrayOfByte != null) {
            try {
                HqInterface$FundNetValueList localFundNetValueList = HqInterface$HqPackage.parseFrom(paramArrayOfByte)
                        .getFundNetValueList();
                if ((localFundNetValueList != null) && (localFundNetValueList.getFundNetValueCount() != 0)) {
                    List<KLineData> localArrayList = new ArrayList<KLineData>();
                    for (HqInterface$FundNetValue localFundNetValue : localFundNetValueList.getFundNetValueList()) {
                        KLineData localNetValueItem = new KLineData();
                        // The date string must parse as an int and becomes the item's id. A
                        // non-numeric one throws NumberFormatException out of onSuccess, as only
                        // IOException is caught.
                        localNetValueItem.setId(Integer.parseInt(localFundNetValue.getDate()));
                        // net value is delivered scaled by 10000
                        localNetValueItem.setLastPx(localFundNetValue.getNetValue() / 10000.0F);
                        // Only last price, change and ratio are set. For example, a raw net value
                        // of 12345 gives a last price of 1.2345, while the change and ratio are
                        // copied unscaled.
                        localNetValueItem.setPxChange(localFundNetValue.getPxChg());
                        localNetValueItem.setPxChangeRatio(localFundNetValue.getPxChgRadio());
                        // prepend, reversing the received order
                        localArrayList.add(0, localNetValueItem);
                    }
                    // The flag is true only for a positive maxId, so 0 or a negative value gives
                    // false.
                    this.provider.quotationDataProvider.onNetValues(localArrayList, this.maxId > 0);
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }
}
