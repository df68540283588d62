/*
 * Read access to one fund net-value record: a date string with its raw bytes, plus three optional
 * floats for NetValue, PxChgRadio and PxChg, each paired with its own has check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$FundNetValueOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasDate();

    public abstract String getDate();

    public abstract ByteString getDateBytes();

    public abstract boolean hasNetValue();

    public abstract float getNetValue();

    public abstract boolean hasPxChgRadio();

    public abstract float getPxChgRadio();

    public abstract boolean hasPxChg();

    public abstract float getPxChg();
}
