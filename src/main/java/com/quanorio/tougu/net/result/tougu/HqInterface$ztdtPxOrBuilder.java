/*
 * Read accessors for four float price fields, HighLimit, LowLimit, NLastPx and NPreClosePx, each
 * paired with a hasX that reports whether the field is present.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$ztdtPxOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract float getHighLimit();

    public abstract float getLowLimit();

    public abstract float getNLastPx();

    public abstract float getNPreClosePx();

    public abstract boolean hasHighLimit();

    public abstract boolean hasLowLimit();

    public abstract boolean hasNLastPx();

    public abstract boolean hasNPreClosePx();
}
