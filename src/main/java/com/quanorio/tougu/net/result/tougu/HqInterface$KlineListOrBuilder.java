/*
 * Read access to a repeated list of Kline entries. getKlineCount gives the size and bounds the
 * zero-based index for getKline and getKlineOrBuilder.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$KlineListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$Kline> getKlineList();

    public abstract HqInterface$Kline getKline(int index);

    public abstract int getKlineCount();

    public abstract List<? extends HqInterface$KlineOrBuilder> getKlineOrBuilderList();

    public abstract HqInterface$KlineOrBuilder getKlineOrBuilder(int index);
}
