/*
 * Read access to one Macd entry: an id string, also readable as raw bytes, and three optional
 * floats Macd, Diff and Dea, each guarded by its own has method.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$MacdOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasId();

    public abstract String getId();

    public abstract ByteString getIdBytes();

    public abstract boolean hasMacd();

    public abstract float getMacd();

    public abstract boolean hasDiff();

    public abstract float getDiff();

    public abstract boolean hasDea();

    public abstract float getDea();
}
