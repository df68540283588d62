package com.quanorio.tougu.net.result.tougu;

import unnamed.MessageOrBuilder;

/**
 * Buy and sell sides, each a TradeDetailList; hasBuy and hasSell tell which side is present.
 */
public abstract interface HqInterface$BuyingAndSellingOrBuilder extends MessageOrBuilder {
    public abstract boolean hasBuy();

    public abstract HqInterface$TradeDetailList getBuy();

    public abstract HqInterface$TradeDetailListOrBuilder getBuyOrBuilder();

    public abstract boolean hasSell();

    public abstract HqInterface$TradeDetailList getSell();

    public abstract HqInterface$TradeDetailListOrBuilder getSellOrBuilder();
}
