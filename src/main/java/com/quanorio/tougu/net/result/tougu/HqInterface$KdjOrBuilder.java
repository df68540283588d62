/*
 * Read access to one Kdj entry: an id string, also available as raw bytes, and three optional
 * float values K, D and J, each with its own has check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$KdjOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasId();

    public abstract String getId();

    public abstract ByteString getIdBytes();

    public abstract boolean hasK();

    public abstract float getK();

    public abstract boolean hasD();

    public abstract float getD();

    public abstract boolean hasJ();

    public abstract float getJ();
}
