/*
 * Read access to one Kline entry: an id string; open, last, high, low and preceding close prices;
 * PxChgRatio; three averages (Avg5Px, Avg10Px, Avg20Px); and trade volume and value. Each field is
 * optional and has its own has check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$KlineOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasId();

    public abstract String getId();

    public abstract ByteString getIdBytes();

    public abstract boolean hasPxChgRatio();

    public abstract float getPxChgRatio();

    public abstract boolean hasPreClosePx();

    public abstract float getPreClosePx();

    /**
     * Trade volume and value are doubles, while every price field here is a float, so keep the
     * double type when summing or comparing them.
     */
    public abstract boolean hasTradeVolume();

    public abstract double getTradeVolume();

    public abstract boolean hasTradeValue();

    public abstract double getTradeValue();

    public abstract boolean hasOpenPx();

    public abstract float getOpenPx();

    public abstract boolean hasLastPx();

    public abstract float getLastPx();

    public abstract boolean hasHighPx();

    public abstract float getHighPx();

    public abstract boolean hasLowPx();

    public abstract float getLowPx();

    public abstract boolean hasAvg5Px();

    public abstract float getAvg5Px();

    public abstract boolean hasAvg10Px();

    public abstract float getAvg10Px();

    public abstract boolean hasAvg20Px();

    public abstract float getAvg20Px();
}
