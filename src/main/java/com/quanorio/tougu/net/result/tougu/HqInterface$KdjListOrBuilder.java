/*
 * Read access to a repeated list of Kdj entries. getKdjCount gives the size, and getKdj and
 * getKdjOrBuilder read entries by zero-based index.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$KdjListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$Kdj> getKdjList();

    public abstract HqInterface$Kdj getKdj(int index);

    public abstract int getKdjCount();

    public abstract List<? extends HqInterface$KdjOrBuilder> getKdjOrBuilderList();

    public abstract HqInterface$KdjOrBuilder getKdjOrBuilder(int index);
}
