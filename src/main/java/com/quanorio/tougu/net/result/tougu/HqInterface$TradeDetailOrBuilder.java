/*
 * Read accessors for one trade detail: time as a string with a ByteString form, a float price, an
 * int TradeNum and a HqInterface$TradeType, each with a hasX presence check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$TradeDetailOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract int getTradeNum();

    public abstract float getTradePx();

    public abstract String getTradeTime();

    public abstract ByteString getTradeTimeBytes();

    public abstract HqInterface$TradeType getTradeType();

    public abstract boolean hasTradeNum();

    public abstract boolean hasTradePx();

    public abstract boolean hasTradeTime();

    public abstract boolean hasTradeType();
}
