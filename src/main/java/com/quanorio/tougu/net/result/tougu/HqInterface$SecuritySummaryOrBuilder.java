/*
 * Read accessors for one security summary: group and order ids, group name, market, security code,
 * name and type, trading status, and a set of float price figures. Each getX comes with a hasX
 * that reports whether that field is present, and the enum-valued getters return HqInterface enum
 * types rather than raw numbers.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$SecuritySummaryOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract int getGroupId();

    public abstract String getGroupName();

    /**
     * Each String field also has a Bytes getter that returns the ByteString form.
     */
    public abstract ByteString getGroupNameBytes();

    public abstract float getLastPx();

    public abstract HqInterface$MarketType getMarketType();

    /**
     * MarketValue is a float here but a double in the snapshot accessors, so copying it from a
     * snapshot narrows it.
     */
    public abstract float getMarketValue();

    public abstract float getNPxChg();

    public abstract int getOrderId();

    public abstract float getPxChgRadio();

    public abstract float getPxIncRadio();

    public abstract float getPxSlideRadio();

    public abstract float getPxTurnoverRadio();

    public abstract float getPxVibRadio();

    public abstract String getSecurityCode();

    public abstract ByteString getSecurityCodeBytes();

    public abstract String getSecurityName();

    public abstract ByteString getSecurityNameBytes();

    /**
     * Returns the constant whose number is one of 0x10000000 through 0x40000000, as
     * HqInterface$SecurityType defines them.
     */
    public abstract HqInterface$SecurityType getSecurityType();

    /**
     * Uses the same HqInterface$TradingStatus type as the snapshot accessors, so statuses from
     * both can be compared directly.
     */
    public abstract HqInterface$TradingStatus getTradingStatus();

    public abstract boolean hasGroupId();

    public abstract boolean hasGroupName();

    public abstract boolean hasLastPx();

    public abstract boolean hasMarketType();

    public abstract boolean hasMarketValue();

    public abstract boolean hasNPxChg();

    public abstract boolean hasOrderId();

    public abstract boolean hasPxChgRadio();

    public abstract boolean hasPxIncRadio();

    public abstract boolean hasPxSlideRadio();

    public abstract boolean hasPxTurnoverRadio();

    public abstract boolean hasPxVibRadio();

    public abstract boolean hasSecurityCode();

    public abstract boolean hasSecurityName();

    public abstract boolean hasSecurityType();

    public abstract boolean hasTradingStatus();
}
