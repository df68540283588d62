/*
 * Read access to a repeated list of Macd entries. getMacdCount gives the size and bounds the
 * zero-based index passed to getMacd and getMacdOrBuilder.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$MacdListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$Macd> getMacdList();

    public abstract HqInterface$Macd getMacd(int index);

    public abstract int getMacdCount();

    public abstract List<? extends HqInterface$MacdOrBuilder> getMacdOrBuilderList();

    public abstract HqInterface$MacdOrBuilder getMacdOrBuilder(int index);
}
