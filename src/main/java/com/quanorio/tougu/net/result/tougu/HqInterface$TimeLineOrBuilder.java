package com.quanorio.tougu.net.result.tougu;

import unnamed.gb;
import unnamed.nl;

/**
 * Prices are float, while TradeValue and TradeVolume are double. Time is a string with a gb form.
 */
public interface HqInterface$TimeLineOrBuilder
    extends nl
{

    public abstract float getAvgPx();

    public abstract int getId();

    public abstract float getLastPx();

    public abstract String getTime();

    public abstract gb getTimeBytes();

    public abstract double getTradeValue();

    public abstract double getTradeVolume();

    public abstract boolean hasAvgPx();

    public abstract boolean hasId();

    public abstract boolean hasLastPx();

    public abstract boolean hasTime();

    public abstract boolean hasTradeValue();

    public abstract boolean hasTradeVolume();
}
