/*
 * Read access to one security's summary in a rank list: name and code as strings or raw bytes,
 * last price, several ratio floats (PxIncRadio, PxVibRadio, PxTurnoverRadio, PxSlideRadio) and a
 * TradingStatus enum. Each field is optional and has its own has check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$InduSecuritySummaryOrBuilder extends MessageLiteOrBuilder {
    public abstract boolean hasSecurityName();

    public abstract String getSecurityName();

    public abstract ByteString getSecurityNameBytes();

    public abstract boolean hasSecurityCode();

    public abstract String getSecurityCode();

    public abstract ByteString getSecurityCodeBytes();

    public abstract boolean hasLastPx();

    public abstract float getLastPx();

    public abstract boolean hasPxIncRadio();

    public abstract float getPxIncRadio();

    public abstract boolean hasPxVibRadio();

    public abstract float getPxVibRadio();

    public abstract boolean hasPxTurnoverRadio();

    public abstract float getPxTurnoverRadio();

    public abstract boolean hasPxSlideRadio();

    public abstract float getPxSlideRadio();

    /**
     * TradingStatus is an enum field. Use hasTradingStatus to tell a missing status from the
     * default constant returned when it is unset.
     */
    public abstract boolean hasTradingStatus();

    public abstract HqInterface$TradingStatus getTradingStatus();
}
