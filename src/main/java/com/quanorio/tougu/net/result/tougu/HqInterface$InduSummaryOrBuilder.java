/*
 * Read access to one industry summary row: a MarketType, the industry code and name, the
 * industry's IndupxChgRadio, and one security's name, code, last price and PxChgRadio. Each string
 * field comes both as decoded text and as a raw ByteString.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$InduSummaryOrBuilder extends MessageLiteOrBuilder {
    /**
     * getMarketType yields one of SH, SZ, HK or US, whose wire numbers start at 1, not 0.
     */
    public abstract boolean hasMarketType();

    public abstract HqInterface$MarketType getMarketType();

    public abstract boolean hasInduCode();

    public abstract String getInduCode();

    public abstract ByteString getInduCodeBytes();

    public abstract boolean hasInduName();

    public abstract String getInduName();

    public abstract ByteString getInduNameBytes();

    public abstract boolean hasIndupxChgRadio();

    public abstract float getIndupxChgRadio();

    public abstract boolean hasLastPx();

    public abstract float getLastPx();

    public abstract boolean hasPxChgRadio();

    public abstract float getPxChgRadio();

    public abstract boolean hasSecurityName();

    public abstract String getSecurityName();

    public abstract ByteString getSecurityNameBytes();

    public abstract boolean hasSecurityCode();

    public abstract String getSecurityCode();

    public abstract ByteString getSecurityCodeBytes();
}
