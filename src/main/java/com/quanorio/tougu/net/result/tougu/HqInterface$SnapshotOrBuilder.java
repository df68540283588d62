/*
 * Read accessors for one quote snapshot of a security. It covers identity fields and date and time
 * strings. Prices and ratios are floats, while large totals such as market values, volumes and
 * trade value are doubles, and a few fields are ints. The market, market status, security type and
 * trading status come back as HqInterface enums. Each getX is paired with a hasX that reports
 * whether the field is present.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$SnapshotOrBuilder
    extends MessageLiteOrBuilder
{

    /**
     * CirculationMarketValue, InnerVolume, OuterVolume, TradeValue, TradeVolume and MarketValue
     * are the double-typed fields; every other numeric field here is float or int.
     */
    public abstract double getCirculationMarketValue();

    /**
     * Date and Time are strings, and each also has a ByteString form from its Bytes getter.
     */
    public abstract String getDate();

    public abstract ByteString getDateBytes();

    public abstract float getDiscountRadio();

    public abstract float getDropstopPrice();

    public abstract float getFiveTwoTopPx();

    public abstract float getFiveTwolowestPx();

    public abstract float getHardenPrice();

    public abstract float getHighPx();

    /**
     * HorNum, IncNum and SlideNum are the three int fields in this interface.
     */
    public abstract int getHorNum();

    public abstract int getIncNum();

    public abstract double getInnerVolume();

    public abstract float getLastPx();

    public abstract float getLlPFShare();

    public abstract float getLlTotalShare();

    public abstract float getLowPx();

    public abstract HqInterface$MarketType getMarketType();

    /**
     * A double here, while the security summary accessors return MarketValue as float, so moving
     * it from a snapshot into a summary loses precision.
     */
    public abstract double getMarketValue();

    /**
     * Named with a lowercase s, as is hasMarketstatus; it returns HqInterface$MarketStatus, a type
     * separate from the trading status below.
     */
    public abstract HqInterface$MarketStatus getMarketstatus();

    public abstract float getNEPS();

    public abstract float getNLiangbi();

    public abstract float getNWeibi();

    public abstract float getNetValue();

    public abstract float getOpenPx();

    public abstract double getOuterVolume();

    public abstract float getPe();

    public abstract float getPerShare();

    public abstract float getPreClosePx();

    public abstract float getPxAmplitude();

    public abstract float getPxChg();

    public abstract float getPxChgRatio();

    public abstract String getSecurityCode();

    public abstract ByteString getSecurityCodeBytes();

    public abstract String getSecurityName();

    public abstract ByteString getSecurityNameBytes();

    /**
     * Returns the same HqInterface$SecurityType constants as the summary and sync item accessors.
     */
    public abstract HqInterface$SecurityType getSecurityType();

    public abstract int getSlideNum();

    public abstract String getTime();

    public abstract ByteString getTimeBytes();

    public abstract double getTradeValue();

    public abstract double getTradeVolume();

    /**
     * Returns HqInterface$TradingStatus, whose numbers have gaps, so its valueOf on an unlisted
     * number such as 1 yields null.
     */
    public abstract HqInterface$TradingStatus getTradingStatus();

    public abstract float getTurnOver();

    public abstract float getWeekIntRadio();

    /**
     * Presence checks follow the getters one for one, so a field added to the getters needs its
     * hasX here as well.
     */
    public abstract boolean hasCirculationMarketValue();

    public abstract boolean hasDate();

    public abstract boolean hasDiscountRadio();

    public abstract boolean hasDropstopPrice();

    public abstract boolean hasFiveTwoTopPx();

    public abstract boolean hasFiveTwolowestPx();

    public abstract boolean hasHardenPrice();

    public abstract boolean hasHighPx();

    public abstract boolean hasHorNum();

    public abstract boolean hasIncNum();

    public abstract boolean hasInnerVolume();

    public abstract boolean hasLastPx();

    public abstract boolean hasLlPFShare();

    public abstract boolean hasLlTotalShare();

    public abstract boolean hasLowPx();

    public abstract boolean hasMarketType();

    public abstract boolean hasMarketValue();

    public abstract boolean hasMarketstatus();

    public abstract boolean hasNEPS();

    public abstract boolean hasNLiangbi();

    public abstract boolean hasNWeibi();

    public abstract boolean hasNetValue();

    public abstract boolean hasOpenPx();

    public abstract boolean hasOuterVolume();

    public abstract boolean hasPe();

    public abstract boolean hasPerShare();

    public abstract boolean hasPreClosePx();

    public abstract boolean hasPxAmplitude();

    public abstract boolean hasPxChg();

    public abstract boolean hasPxChgRatio();

    public abstract boolean hasSecurityCode();

    public abstract boolean hasSecurityName();

    public abstract boolean hasSecurityType();

    public abstract boolean hasSlideNum();

    public abstract boolean hasTime();

    public abstract boolean hasTradeValue();

    public abstract boolean hasTradeVolume();

    public abstract boolean hasTradingStatus();

    public abstract boolean hasTurnOver();

    public abstract boolean hasWeekIntRadio();
}
