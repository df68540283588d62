/*
 * Read access to a repeated list of Rsi entries. getRsiCount gives the size and bounds the
 * zero-based index for getRsi and getRsiOrBuilder.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$RsiListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$Rsi> getRsiList();

    public abstract HqInterface$Rsi getRsi(int index);

    public abstract int getRsiCount();

    public abstract List<? extends HqInterface$RsiOrBuilder> getRsiOrBuilderList();

    public abstract HqInterface$RsiOrBuilder getRsiOrBuilder(int index);
}
