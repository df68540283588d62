package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Prices are float, while TradeValue and TradeVolume are double. Time is a string with a ByteString form.
 */
public interface HqInterface$TimeLineOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract float getAvgPx();

    public abstract int getId();

    public abstract float getLastPx();

    public abstract String getTime();

    public abstract ByteString getTimeBytes();

    public abstract double getTradeValue();

    public abstract double getTradeVolume();

    public abstract boolean hasAvgPx();

    public abstract boolean hasId();

    public abstract boolean hasLastPx();

    public abstract boolean hasTime();

    public abstract boolean hasTradeValue();

    public abstract boolean hasTradeVolume();
}
