/*
 * Read accessors for a repeated list of HqInterface$TradeDetail entries, by position, count, whole
 * list, or OrBuilder view; positions run from 0 to getTradeDetailCount() minus 1.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$TradeDetailListOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract HqInterface$TradeDetail getTradeDetail(int i);

    public abstract int getTradeDetailCount();

    public abstract List<HqInterface$TradeDetail> getTradeDetailList();

    public abstract HqInterface$TradeDetailOrBuilder getTradeDetailOrBuilder(int i);

    public abstract List<? extends HqInterface$TradeDetailOrBuilder> getTradeDetailOrBuilderList();
}
