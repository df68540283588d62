/*
 * Read-only view of a message holding two optional trade-detail lists, buy and sell. Check each
 * one with its has method before reading it as a message or as a builder view.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$BuyingAndSellingOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasBuy();

    public abstract HqInterface$TradeDetailList getBuy();

    public abstract HqInterface$TradeDetailListOrBuilder getBuyOrBuilder();

    public abstract boolean hasSell();

    public abstract HqInterface$TradeDetailList getSell();

    public abstract HqInterface$TradeDetailListOrBuilder getSellOrBuilder();
}
