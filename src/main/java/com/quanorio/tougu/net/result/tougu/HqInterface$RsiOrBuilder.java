/*
 * Read access to one Rsi entry: an id string, also readable as raw bytes, and three optional
 * floats Rsi6, Rsi12 and Rsi24, each with its own has check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$RsiOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasId();

    public abstract String getId();

    public abstract ByteString getIdBytes();

    public abstract boolean hasRsi6();

    public abstract float getRsi6();

    public abstract boolean hasRsi12();

    public abstract float getRsi12();

    public abstract boolean hasRsi24();

    public abstract float getRsi24();
}
