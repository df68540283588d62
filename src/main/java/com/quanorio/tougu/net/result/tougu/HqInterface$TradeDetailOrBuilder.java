package com.quanorio.tougu.net.result.tougu;

import unnamed.gb;
import unnamed.nl;

public interface HqInterface$TradeDetailOrBuilder
    extends nl
{

    public abstract int getTradeNum();

    public abstract float getTradePx();

    public abstract String getTradeTime();

    public abstract gb getTradeTimeBytes();

    /**
     * HqInterface$TradeType numbers are 1 for Buy and 2 for Sell, and 0 has no constant.
     */
    public abstract HqInterface$TradeType getTradeType();

    public abstract boolean hasTradeNum();

    public abstract boolean hasTradePx();

    public abstract boolean hasTradeTime();

    public abstract boolean hasTradeType();
}
